package app.recycler;

import aa.j0_2;
import aa.w0_2;

import r9.m_2;

/**
 * Supplies a value derived from the adapter's coroutine scope each time c() is called.
 */
public final class BindingSupplier extends m_2 implements q9.a_2 {
    public final ViewModelAdapter source;

    public BindingSupplier(ViewModelAdapter source) {
        super(0);
        this.source = source;
    }

    @Override
    public final Object c() {
        return j0_2.d(source.coroutineScope, w0_2.a());
    }
}
