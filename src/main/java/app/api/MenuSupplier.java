/*
 * Returns the SharedPrefsCache produced by the sequencer's sharedPrefsFactory, calling that
 * factory again on every invoke.
 */
package app.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MenuSupplier extends Lambda implements Function0 {
    public final ApiSequencer sequencer;

    public MenuSupplier(ApiSequencer apiSequencer) {
        super(0);
        this.sequencer = apiSequencer;
    }

    @Override
    public final Object invoke() {
        return (SharedPrefsCache) this.sequencer.sharedPrefsFactory.invoke();
    }
}
