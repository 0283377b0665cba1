package app.dependencies;

import app.recycler.ViewModelAdapter;
import app.viewbinding.BinderRegistry;
import java.util.Collection;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelFactory2 extends Lambda implements Function2 {
    public static final ViewModelFactory2 INSTANCE = new ViewModelFactory2(2);

    public ViewModelFactory2(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        td.b_2 diScope = (td.b_2) obj;
        qd.a_2 parameters = (qd.a_2) obj2;
        Intrinsics.checkNotNullParameter(diScope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "<name for destructuring parameter 0>");
        // Parameters are positional: index 0 must be the coroutine scope and index 1 the
        // collection, so callers must pass them in that order.
        aa.i0_2 coroutineScope = (aa.i0_2) parameters.a(0, Reflection.getOrCreateKotlinClass(aa.i0_2.class));
        Collection collection = (Collection) parameters.a(1, Reflection.getOrCreateKotlinClass(Collection.class));
        // BinderRegistry is resolved from the container as a singleton, so every adapter shares
        // one registry.
        return new ViewModelAdapter(coroutineScope, (BinderRegistry) diScope.a(null, Reflection.getOrCreateKotlinClass(BinderRegistry.class)), collection);
    }
}
