package ui;

import androidx.appcompat.widget.SearchView;

import app.binding.SearchQueryListener;

/**
 * Forwards every query text change to the callback. Submission does nothing here.
 */
public final class SearchTextListener implements SearchView.OnQueryTextListener {

    public final QueryCallback listener;

    public SearchTextListener(SearchQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        listener.onQuery(newText);
        return true;
    }
}
