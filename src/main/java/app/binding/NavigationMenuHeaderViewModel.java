package app.binding;

import androidx.lifecycle.ViewModel;

import app.theme.NavigationMenuTheme;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NavigationMenuHeaderViewModel extends ViewModel {
    /**
     * theme must be non-null. str may be null, and a null or blank str leaves name null.
     */
    public NavigationMenuHeaderViewModel(String str, NavigationMenuTheme navigationMenuTheme) {
        Intrinsics.checkNotNullParameter(navigationMenuTheme, "theme");
        this.theme = navigationMenuTheme;
        this.name = str == null || StringsKt.isBlank(str) ? null : str;
    }
    public final String name;
    public final NavigationMenuTheme theme;

    public final String getName() {
        return this.name;
    }

    public final NavigationMenuTheme getTheme() {
        return this.theme;
    }
}
