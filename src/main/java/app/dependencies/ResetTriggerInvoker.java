/*
 * Zero-argument function reference that calls resetTrigger(true) on the bound
 * BiometricReadyViewModel and returns Unit.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.AdaptedFunctionReference;
import readiness.BiometricReadyViewModel;

public final class ResetTriggerInvoker extends AdaptedFunctionReference implements Function0 {
    public ResetTriggerInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        ((BiometricReadyViewModel) this.receiver).resetTrigger(true);
        // The view model call returns nothing useful here, so Unit is returned to fit Function0.
        return Unit.INSTANCE;
    }
}
