package app.usermenu;

import aa.n2_2;

import androidx.lifecycle.ViewModel;

import theme.Theme;

/**
 * Title and optional theme for one section heading of the user menu.
 */
public final class UserMenuHeadingViewModel extends ViewModel {
    public final Theme theme;
    public final String title;

    public UserMenuHeadingViewModel(String title, Theme theme) {
        this.theme = theme;
        this.title = (String) n2_2.a(title);
    }
}
