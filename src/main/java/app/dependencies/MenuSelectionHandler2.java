/*
 * A one-argument function, holding the container, that hands each WebViewHost it is called with to
 * the container's showMenu and returns Unit.
 */
package app.dependencies;

import app.content.ContentRequest2;
import kotlin.Unit;
import app.web.WebViewHost;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the menu for the supplied WebViewHost through showMenu. A null host throws before showMenu
 * runs.
 */
public final class MenuSelectionHandler2 extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl this$0;

    public MenuSelectionHandler2(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-null argument of another type fails this cast with ClassCastException; a null
        // passes the cast and is stopped by the check below.
        WebViewHost webViewHost = (WebViewHost) obj;
        Intrinsics.checkNotNullParameter(webViewHost, "it");
        ContentRequest2.Source requestKind = ContentRequest2.Source.MENU;
        EntryPointDependenciesImpl.showMenu(this.this$0, webViewHost);
        return Unit.INSTANCE;
    }
}
