/*
 * One-argument action that shows the user menu for the given web view host through
 * EntryPointDependenciesImpl.showUserMenu.
 */
package app.dependencies;

import app.content.ContentRequest2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.web.WebViewHost;

public final class MenuSelectionHandler extends Lambda<Unit> implements Function1<WebViewHost, Unit> {
    public final EntryPointDependenciesImpl dependencies;

    public MenuSelectionHandler(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final Unit invoke(WebViewHost webViewHost) {
        WebViewHost it = webViewHost;
        // A null host throws here, so the user menu is never shown without one.
        Intrinsics.checkNotNullParameter(it, "it");
        ContentRequest2.Source source = ContentRequest2.Source.MENU;
        // Passes the container captured at construction, so the menu is shown with that
        // container's state.
        EntryPointDependenciesImpl.showUserMenu(this.dependencies, it);
        return Unit.INSTANCE;
    }
}
