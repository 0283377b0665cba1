package app.binding;

import androidx.lifecycle.ViewModel;

import app.theme.NavigationMenuTheme;

public final class NavigationMenuHeaderViewModel extends ViewModel {
    /**
     * theme must be non-null. str is not checked here before it is handed on.
     */
    public NavigationMenuHeaderViewModel(String str, NavigationMenuTheme navigationMenuTheme) {
        r9.l_2.e(navigationMenuTheme, "theme");
        this.theme = navigationMenuTheme;
        this.name = (String) aa.n2_2.a(str);
    }
    public final String name;
    public final NavigationMenuTheme theme;
}
