/*
 * A lambda that resolves the BinderRegistry from Koin when invoked.
 * FullscreenPluginViewModelBinder uses it as the initializer of its lazy value.
 */
package app.plugin;

import app.viewbinding.BinderRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class FullscreenPluginViewModelBinder$KoinLazyInitializer extends Lambda implements Function0 {
    /**
     * The component whose own scope, or whose Koin root scope, supplies the lookup.
     */
    public final /* synthetic */ KoinComponent $koin;

    public FullscreenPluginViewModelBinder$KoinLazyInitializer(KoinComponent koinComponent) {
        super(0);
        this.$koin = koinComponent;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent koinComponent = this.$koin;
        // Scoped components resolve from their own scope, others from the root scope
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(BinderRegistry.class), null, null);
    }
}
