/*
 * Resolves a CompositeMessenger from Koin for the component it was built with; ContentLayoutBinder
 * wraps it in a Lazy so the lookup runs once.
 */
package app.binding;

import app.binder.CompositeMessenger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class MessengerLookup extends Lambda implements Function0 {
    /**
     * Component whose own scope, or else Koin's root scope, supplies the messenger.
     */
    public final KoinComponent component;

    public MessengerLookup(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        // Koin's get throws if no CompositeMessenger definition exists in the chosen scope.
        KoinComponent koinComponent = this.component;
        // Resolves from the component's own scope if it has one, else from the root scope
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(CompositeMessenger.class), null, null);
    }
}
