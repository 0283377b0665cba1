/*
 * Resolves the BinderRegistry from Koin when run, serving as the initializer of a lazy value.
 */
package app.binding;

import app.viewbinding.BinderRegistry;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ServiceLocatorLazy extends Lambda implements Function0 {
    public final KoinComponent koin;

    public ServiceLocatorLazy(KoinComponent koin) {
        super(0);
        this.koin = koin;
    }

    @Override
    public final Object invoke() {

        KoinComponent it = this.koin;
        // A component with its own scope resolves from that scope; any other component falls back
        // to the Koin root scope. The null qualifier and parameters ask for the default binding.
        return (it instanceof KoinScopeComponent ? ((KoinScopeComponent) it).getScope() : it.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(BinderRegistry.class), null, null);
    }
}
