/*
 * Holds the close-menu item's title, which the binder uses as the label's content description, and
 * the callback run on each click.
 */
package app.usermenu;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseUserMenuViewModel extends ViewModel {
    public final String title;
    public final Function0<Unit> onClick;

    public CloseUserMenuViewModel(String title, Function0<Unit> onClick) {
        super();
        this.title = title;
        this.onClick = onClick;
    }
}
