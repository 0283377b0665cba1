/*
 * Heading data for a user menu section, holding its theme and title.
 */
package app.usermenu;

import androidx.lifecycle.ViewModel;

import theme.Theme;

import kotlin.text.StringsKt;

public final class UserMenuHeadingViewModel extends ViewModel {
    public final Theme theme;
    public final String title;

    public UserMenuHeadingViewModel(String title, Theme theme) {
        this.theme = theme;
        // A null or blank title is stored as null, so "  " becomes null. The binder then hides
        // both the heading and its spacer.
        this.title = title == null || StringsKt.isBlank(title) ? null : title;
    }
}
