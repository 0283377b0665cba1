package app.binding;

import app.viewbinding.BinderRegistry;
import di.ScopedServiceComponent;
import di.ServiceComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import registry.ScopeHolder;

public final class ServiceLocatorLazy extends Lambda implements Function0 {
    public final ServiceComponent koin;

    public ServiceLocatorLazy(ServiceComponent koin) {
        super(0);
        this.koin = koin;
    }

    /**
     * A scoped component resolves BinderRegistry from its own scope. Any other component falls
     * back to the registry's root scope.
     */
    @Override
    public final Object invoke() {

        ServiceComponent it = this.koin;
        return (it instanceof ScopedServiceComponent ? ((ScopedServiceComponent) it).getComponentScope() : ((ScopeHolder) it.getScope().registry).rootScope)
                .get(null, Reflection.getOrCreateKotlinClass(BinderRegistry.class));
    }
}
