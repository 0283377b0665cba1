package app.binding;

import app.binder.CompositeMessenger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves a CompositeMessenger by its class each time it is invoked. ContentLayoutBinder wraps it
 * in a lazy, so there it runs once.
 */
public final class MessengerLookup extends Lambda implements Function0 {
    public final jd.a_2 component;

    public MessengerLookup(jd.a_2 component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        jd.a_2 koinComponent = this.component;
        // Resolves from the component's own scope if it has one, else from the root scope
        return (koinComponent instanceof jd.b_2 ? ((jd.b_2) koinComponent).a() : ((sd.b_2) koinComponent.b().a).b).a(null, Reflection.getOrCreateKotlinClass(CompositeMessenger.class));
    }
}
