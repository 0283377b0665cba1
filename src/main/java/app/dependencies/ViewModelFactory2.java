/*
 * Factory definition body that builds a new ViewModelAdapter on each lookup. It takes a
 * CoroutineScope and a Collection from the lookup parameters and the shared BinderRegistry from
 * the Koin scope.
 */
package app.dependencies;

import app.recycler.ViewModelAdapter;
import app.viewbinding.BinderRegistry;
import java.util.Collection;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ViewModelFactory2 extends Lambda implements Function2 {
    public static final ViewModelFactory2 INSTANCE = new ViewModelFactory2(2);

    public ViewModelFactory2(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope diScope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(diScope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "<name for destructuring parameter 0>");
        // Parameters are read by position: index 0 must be the CoroutineScope and index 1 the
        // Collection. A missing parameter or a different order makes this lookup fail.
        CoroutineScope coroutineScope = (CoroutineScope) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(CoroutineScope.class));
        Collection collection = (Collection) parameters.elementAt(1, Reflection.getOrCreateKotlinClass(Collection.class));
        // BinderRegistry resolves to the singleton registered by AppModules, so every adapter
        // shares one registry.
        return new ViewModelAdapter(coroutineScope, (BinderRegistry) diScope.get(Reflection.getOrCreateKotlinClass(BinderRegistry.class), null, null), collection);
    }
}
