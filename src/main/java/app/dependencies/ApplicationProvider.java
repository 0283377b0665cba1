/*
 * Supplies the firebaseApp field of the application captured at construction. The field is read on
 * each call, so the result reflects whatever it holds at that moment.
 */
package app.dependencies;

import kotlin.jvm.functions.Function0;
import welbemex.tordelor.application.TordelorApplication;
import kotlin.jvm.internal.Lambda;

public final class ApplicationProvider extends Lambda implements Function0 {
    public final TordelorApplication $application$inlined;

    public ApplicationProvider(TordelorApplication tordelorApplication) {
        super(0);
        this.$application$inlined = tordelorApplication;
    }

    @Override
    public final Object invoke() {
        return this.$application$inlined.firebaseApp;
    }
}
