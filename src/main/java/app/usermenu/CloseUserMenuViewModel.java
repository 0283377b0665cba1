package app.usermenu;

import androidx.lifecycle.ViewModel;

/**
 * Holds the close control's title, used as its accessibility label, and its click action.
 */
public final class CloseUserMenuViewModel extends ViewModel {
    public final String title;
    public final q9.a_2<g9.l_2> onClick;

    public CloseUserMenuViewModel(String title, q9.a_2<g9.l_2> onClick) {
        super();
        this.title = title;
        this.onClick = onClick;
    }
}
