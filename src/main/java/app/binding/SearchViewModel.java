/*
 * Holds what the search bar row needs: the search input, the theme, the navigation callback and
 * the hint text.
 */
package app.binding;

import androidx.lifecycle.ViewModel;

import app.api.MenuSearchInput;
import kotlin.Unit;
import app.theme.NavigationMenuTheme;
import kotlin.jvm.functions.Function1;
import app.web.WebViewHost;

/**
 * Bind data for the search bar
 */
public final class SearchViewModel extends ViewModel {

    public final Function1<WebViewHost, Unit> onNavigate;
    public final NavigationMenuTheme theme;
    public final String queryText;
    public final MenuSearchInput searchInput;

    public SearchViewModel(MenuSearchInput searchInput, NavigationMenuTheme theme, OpenLinkFunctionA onNavigate) {
        super();
        this.searchInput = searchInput;
        this.theme = theme;
        this.onNavigate = onNavigate;

        // searchInput is read without a null check, so it must be non-null.
        String placeholder = searchInput.placeholder;
        // A missing placeholder becomes an empty hint, so queryText is never null.
        this.queryText = ( (placeholder != null ? placeholder : "") );
    }
}
