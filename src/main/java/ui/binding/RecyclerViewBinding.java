/*
 * Wraps a caller-built RecyclerView as a ViewBinding; that one list is the root and is exposed as
 * both recyclerView and rootView, which always refer to the same object.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerViewBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /** The same list under the name the user menu's binder reads. */
    @NonNull
    public final RecyclerView rootView;

    public RecyclerViewBinding(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.rootView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.recyclerView;
    }
}
