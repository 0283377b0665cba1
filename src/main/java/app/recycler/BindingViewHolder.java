/*
 * Wraps a view binding, using its root as the item view, and holds a scope supplier next to a
 * current scope that callers assign.
 */
package app.recycler;

import kotlinx.coroutines.CoroutineScope;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.functions.Function0;
import androidx.viewbinding.ViewBinding;

public final class BindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
    public final VB binding;
    public CoroutineScope currentState;
    public final Function0<CoroutineScope> stateProvider;

    public BindingViewHolder(ViewBinding binding, Function0<CoroutineScope> stateProvider) {
        super(binding.getRoot());
        // The cast is unchecked, so a binding of the wrong type only fails where the field is used
        // as VB.
        this.binding = (VB) binding;
        this.stateProvider = stateProvider;
    }
}
