package ui;

import androidx.appcompat.widget.SearchView;

import app.binding.SearchQueryListener;

/**
 * Forwards every query text change to the callback. Submission, in a(), does nothing.
 */
public final class SearchTextListener implements SearchView.m_2 {

    public final QueryCallback listener;

    public SearchTextListener(SearchQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public final void a() {}

    @Override
    public final void b(String newText) {
        listener.onQuery(newText);
    }
}
