package app.recycler;

import aa.i0_2;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder<VB extends b2.a_2> extends RecyclerView.ViewHolder {
    public final VB binding;
    public i0_2 currentState;
    public final q9.a_2<i0_2> stateProvider;

    public BindingViewHolder(b2.a_2 binding, BindingSupplier stateProvider) {
        super(binding.a());
        // Unchecked cast. The caller must pass a binding of type VB, because any binding is
        // accepted here.
        this.binding = (VB) binding;
        this.stateProvider = stateProvider;
    }
}
