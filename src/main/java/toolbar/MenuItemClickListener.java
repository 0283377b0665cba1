/*
 * Bridges a one-argument function to Android's OnMenuItemClickListener; the function's Boolean
 * result is unboxed and returned as the consumed flag.
 */
package toolbar;

import android.view.MenuItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final Function1 handler;

    public MenuItemClickListener(MenuItemClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Function1 handler = this.handler;
        Intrinsics.checkNotNullParameter(handler, "$tmp0");
        Intrinsics.checkNotNullParameter(menuItem, "p0");
        // A null or non-Boolean result from the handler would throw here.
        return ((Boolean) handler.invoke(menuItem)).booleanValue();
    }
}
