/*
 * Turns a submitted search term into a request: the term is added as a query parameter to the
 * search input's action URL, and the resulting request goes to the view model's navigation
 * callback.
 */
package app.binding;

import android.net.Uri;

import app.api.MenuSearchInput;
import kotlin.text.StringsKt;
import app.web.WebViewHost;
import app.web.HttpRequestFactory;
import ui.QueryCallback;

/**
 * Search a particular term
 */
public final class SearchQueryListener implements QueryCallback {

    public final SearchViewModel viewModel;

    public SearchQueryListener(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onQuery(String term) {
        SearchViewModel itemViewModel = this.viewModel;
        itemViewModel.getClass();

        // Null, empty or whitespace-only terms become null and are ignored, so blank submissions
        // navigate nowhere.
        String text = term != null && !StringsKt.isBlank(term) ? term : null;

        if(text != null){
            MenuSearchInput searchInput = itemViewModel.searchInput;
            Uri.Builder builder = Uri.parse(searchInput.actionUrl).buildUpon();
            // The term is encoded and appended after any parameters already in the action URL; for
            // a path /search, name q and term cats the result is /search?q=cats.
            builder.appendQueryParameter(searchInput.name, text);
            String url = builder.toString();

            HttpRequestFactory.INSTANCE.getClass();
            WebViewHost request = HttpRequestFactory.create(url);

            // A null request from the factory ends the query without navigating.
            if (request != null) {
                itemViewModel.onNavigate.invoke(request);
            }
        }
    }
}
