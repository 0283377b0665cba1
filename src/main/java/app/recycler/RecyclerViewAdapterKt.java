package app.recycler;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAdapterKt {
    /**
     * If the current adapter is null or not a ViewModelAdapter, nothing is cancelled and the new
     * adapter is simply set.
     */
    public static final void replaceAdapter(RecyclerView recyclerView, ViewModelAdapter viewModelAdapter) {
        CoroutineScope scope;
        RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
        ViewModelAdapter castedAdapter = (currentAdapter instanceof ViewModelAdapter) ? (ViewModelAdapter) currentAdapter : null;
        // Cancel the scope of the adapter being replaced
        if (castedAdapter != null && (scope = castedAdapter.coroutineScope) != null) {
            CoroutineScopeKt.cancel(scope, null);
        }
        recyclerView.setAdapter(viewModelAdapter);
    }

    /**
     * The user menu's name for {@link #replaceAdapter}: sets the adapter, cancelling the scope of
     * the ViewModelAdapter it replaces.
     */
    public static final void attachAdapter(RecyclerView recyclerView, ViewModelAdapter viewModelAdapter) {
        replaceAdapter(recyclerView, viewModelAdapter);
    }
}
