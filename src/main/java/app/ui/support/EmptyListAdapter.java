/*
 * Provides a ListAdapter that always reports zero items, so a list using it shows nothing. Every
 * query returns a fixed value, and observers are never stored because the data never changes.
 */
package app.ui.support;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public final class EmptyListAdapter implements ListAdapter {
    /**
     * Observers are dropped, since there is never a change to notify them of.
     */
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {}
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {}
    public int getCount() {
        return 0;
    }
    public Object getItem(int i) {
        return null;
    }
    public long getItemId(int i) {
        return 0;
    }
    public boolean hasStableIds() {
        return true;
    }
    /**
     * Returns null, and with getCount at 0 there is no valid position to ask for.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }
    public int getItemViewType(int i) {
        return 0;
    }
    public int getViewTypeCount() {
        // Reports one view type, since ListAdapter requires a count of at least one even when
        // there are no items.
        return 1;
    }
    public boolean isEmpty() {
        return true;
    }
    public boolean areAllItemsEnabled() {
        return true;
    }
    public boolean isEnabled(int i) {
        return true;
    }
}
