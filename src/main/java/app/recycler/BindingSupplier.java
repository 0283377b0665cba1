package app.recycler;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a value derived from the adapter's coroutine scope each time invoke() is called.
 */
public final class BindingSupplier extends Lambda implements Function0 {
    public final ViewModelAdapter source;

    public BindingSupplier(ViewModelAdapter source) {
        super(0);
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return CoroutineScopeKt.plus(source.coroutineScope, JobKt.Job(null));
    }
}
