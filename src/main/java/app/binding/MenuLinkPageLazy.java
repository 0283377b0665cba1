package app.binding;

import app.web.HttpRequestFactory;
import app.web.WebViewHost;

public final class MenuLinkPageLazy extends r9.m_2 implements q9.a_2 {
    public final NavigationMenuLinkViewModel viewModel;

    public MenuLinkPageLazy(NavigationMenuLinkViewModel navigationMenuLinkViewModel) {
        super(0);
        this.viewModel = navigationMenuLinkViewModel;
    }

    @Override
    public final Object c() {
        WebViewHost fromUrl;
        String str = this.viewModel.menuLink.url;
        if (str != null) {
            fromUrl = HttpRequestFactory.parse(str);
        } else {
            fromUrl = null;
        }
        return fromUrl;
    }
}
