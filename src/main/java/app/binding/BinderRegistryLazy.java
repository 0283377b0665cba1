package app.binding;

import app.viewbinding.BinderRegistry;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/**
 * Supplies the BinderRegistry from the given component whenever invoke() is called.
 */
public final class BinderRegistryLazy extends Lambda implements Function0 {
    public final KoinComponent component;

    public BinderRegistryLazy(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = component;
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(BinderRegistry.class), null, null);
    }
}
