/*
 * Wraps a caller-built AppCompat SearchView as a ViewBinding whose root is that same view; no
 * inflation or lookup happens here.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import androidx.viewbinding.ViewBinding;

public final class SearchViewBinding implements ViewBinding {

    @NonNull
    public final SearchView searchView;

    public SearchViewBinding(@NonNull SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.searchView;
    }
}
