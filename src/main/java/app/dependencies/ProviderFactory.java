/*
 * Singleton definition body that builds a new InflaterRegistry when Koin asks for it. With the
 * SingleInstanceFactory used in AppModules, that happens only on the first lookup.
 */
package app.dependencies;

import app.viewbinding.ViewBinder;
import app.viewbinding.InflaterRegistry;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Singleton definition body for InflaterRegistry; both arguments are null-checked but otherwise unused.
 */
public final class ProviderFactory extends Lambda implements Function2 {
    /**
     * Arity 2 matches the (Scope, ParametersHolder) arguments Koin passes.
     */
    public ProviderFactory(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter((Scope) obj, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        return new InflaterRegistry();
    }
}
