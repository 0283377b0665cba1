/*
 * Handles the parent "module" by mapping the request's content key to a navigation group URL. It
 * looks that group's link up in the site configuration. The fallback resolver then places the
 * request after the last entry showing that link. Every missing piece along the way, from a null
 * key to a null link URL, ends in the default index, the list size.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

import android.net.Uri;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.api.SiteConfigApiResponse;
import app.content.ContentRequest;
import app.dependencies.AccountProvider;
import app.dependencies.ContentResolverLambda;

import kotlin.jvm.internal.Intrinsics;

import app.web.WebViewHost;

import app.navigation.NavigationEntry;

public final class ModuleResolver implements NavigationResolver {
    public final NavigationResolver fallback;
    /**
     * Maps a content key to a group URL; a null result means the default index is used.
     */
    public final Function1<String, Object> groupUrlLookup;
    /**
     * Supplies the current site configuration on each call; a null result means the default index
     * is used.
     */
    public final Function0<SiteConfigApiResponse> pageOptions;

    public ModuleResolver(FallbackResolver fallbackResolver, ContentResolverLambda contentResolverLambda, AccountProvider accountProvider) {
        Intrinsics.checkNotNullParameter(contentResolverLambda, "getNavigationGroupUrlFromPageOptionsCache");
        this.fallback = fallbackResolver;
        this.groupUrlLookup = contentResolverLambda;
        this.pageOptions = accountProvider;
    }

    @Override // app.navigation.NavigationResolver
    public final boolean matches(String navigationParent) {
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        return Intrinsics.areEqual(navigationParent, "module");
    }

    @Override // app.navigation.NavigationResolver
    public final int resolveIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        // lastIndex + 1 is the list size, such as 3 for three entries, and 0 for an empty list.
        int defaultIndex = CollectionsKt.getLastIndex(list) + 1;
        String key = contentRequest.getContent().getKey();
        if (key != null) {
            String groupUrl = (String) this.groupUrlLookup.invoke(key);
            if (groupUrl != null) {
                SiteConfigApiResponse siteConfig = this.pageOptions.invoke();
                if (siteConfig == null) {
                    return defaultIndex;
                }
                NavigationEntry navigationEntry = (NavigationEntry) siteConfig.navigationGroupLinks.get(groupUrl);
                WebViewHost navigationLink = navigationEntry != null ? navigationEntry.link : null;
                if (navigationLink == null) {
                    return defaultIndex;
                }
                String url = navigationLink.getUrl();
                if (url == null) {
                    return defaultIndex;
                }
                // The query string is cleared before the URL goes to the fallback as its
                // navigation parent, so a link ending in ?page=2 is looked up without that part.
                String uri = Uri.parse(url).buildUpon().clearQuery().toString();
                Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                return this.fallback.resolveIndex(contentRequest, uri, list);
            }
        }
        return defaultIndex;
    }
}
