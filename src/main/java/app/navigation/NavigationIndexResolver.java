/*
 * Public entry point that builds one fixed resolver chain and forwards both matches and
 * resolveIndex to it. The order is current, module, site, none and then the fallback. The same
 * FallbackResolver instance serves as the chain's last step and as ModuleResolver's delegate.
 * Because the fallback accepts every parent, matches returns true for any non-null parent, and
 * resolveIndex never reaches CompositeResolver's no-match exception.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.api.SiteConfigApiResponse;
import app.content.ContentRequest;
import app.dependencies.AccountProvider;
import app.dependencies.ContentResolverLambda;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationIndexResolver implements NavigationResolver {
    public final CompositeResolver chain;
    public Function0<SiteConfigApiResponse> pageOptionsProvider;
    public Function1<String, String> urlCache;

    public NavigationIndexResolver(boolean inclusive, ContentResolverLambda contentResolverLambda, AccountProvider accountProvider) {
        Intrinsics.checkNotNullParameter(contentResolverLambda, "getNavigationGroupUrlFromPageOptionsCache");
        FallbackResolver fallbackResolver = new FallbackResolver();
        // Keeping the fallback last matters: placed earlier, it would accept every parent and hide
        // the resolvers after it.
        this.chain = new CompositeResolver(CollectionsKt.listOf(new NavigationResolver[]{new CurrentPageResolver(inclusive), new ModuleResolver(fallbackResolver, contentResolverLambda, accountProvider), new SiteResolver(), new NoneResolver(), fallbackResolver}));
    }

    @Override // app.navigation.NavigationResolver
    public final boolean matches(String navigationParent) {
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        return this.chain.matches(navigationParent);
    }

    @Override // app.navigation.NavigationResolver
    public final int resolveIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        return this.chain.resolveIndex(contentRequest, navigationParent, list);
    }
}
