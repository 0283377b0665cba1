/*
 * A two-argument predicate that matches a request by URL. It ignores the first request. For the
 * second, it takes the parent's host when the request is a ContentRequest2 with a parent, and
 * otherwise the request's own host. It returns whether that host's URL equals the stored URL with
 * its query string removed.
 */
package app.content;

import app.web.WebViewHost;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UrlMatcher extends Lambda implements Function2 {
    public final String url;

    public UrlMatcher(String url) {
        super(2);
        this.url = url;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ContentRequest request = (ContentRequest) p1;
        ContentRequest request2 = (ContentRequest) p2;
        Intrinsics.checkNotNullParameter(request, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(request2, "current");
        // Only a ContentRequest2 can supply a parent; for any other request, or a null parent, the
        // request's own host is used.
        ContentRequest contentRequest = request2 instanceof ContentRequest2 ? ((ContentRequest2) request2).parent : null;
        WebViewHost parentContent = contentRequest != null ? contentRequest.getContent() : null;
        // The chosen host must be non-null, because getUrl is called on it next.
        WebViewHost requestContent = parentContent != null ? parentContent : request2.getContent();
        String url = requestContent.getUrl();
        
        // Compare against the URL without its query string.
        String name = this.url;
        // Cuts at the first '?' only. Example: "page?a=1?b" becomes "page"; a URL with no '?'
        // stays whole. The request's URL is not stripped, so one that carries a query fails to
        // match.
        for (int i = 0; i < name.length(); i++) {
            if (name.charAt(i) == '?') {
                name = name.substring(0, i);
                Intrinsics.checkNotNullExpressionValue(name, "substring(...)");
                break;
            }
        }

        // areEqual handles a null URL, which never matches, because the stripped name is a
        // non-null string.
        return Boolean.valueOf(Intrinsics.areEqual(url, name));
    }
}
