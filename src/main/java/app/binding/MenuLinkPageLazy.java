/*
 * Lazy initializer that turns the captured menu link's url into a WebViewHost through
 * HttpRequestFactory.parse.
 */
package app.binding;

import app.web.HttpRequestFactory;
import app.web.WebViewHost;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MenuLinkPageLazy extends Lambda implements Function0 {
    public final NavigationMenuLinkViewModel viewModel;

    public MenuLinkPageLazy(NavigationMenuLinkViewModel navigationMenuLinkViewModel) {
        super(0);
        this.viewModel = navigationMenuLinkViewModel;
    }

    @Override
    public final Object invoke() {
        WebViewHost fromUrl;
        // A null url yields null without calling the parser, and NavigationMenuLinkCollector
        // treats null as nothing to open.
        String str = this.viewModel.menuLink.url;
        if (str != null) {
            fromUrl = HttpRequestFactory.parse(str);
        } else {
            fromUrl = null;
        }
        return fromUrl;
    }
}
