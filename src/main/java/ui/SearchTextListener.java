/*
 * Adapts a SearchView query listener to a QueryCallback, which the constructor receives as a
 * SearchQueryListener.
 */
package ui;

import androidx.appcompat.widget.SearchView;

import app.binding.SearchQueryListener;

/**
 * Forwards a submitted query to the callback; typing alone searches nothing.
 */
public final class SearchTextListener implements SearchView.OnQueryTextListener {

    public final QueryCallback listener;

    public SearchTextListener(SearchQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        listener.onQuery(query);
        // Returning true tells SearchView the submit is handled, so it skips its own default
        // action.
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to SearchView's default handling.
        return false;
    }
}
