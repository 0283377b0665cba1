/*
 * Builds a new BiometricChallenger on each invoke from AppLockUi's context, coroutine scope and
 * keystore facade, read at that moment rather than at construction.
 */
package app.applock;

import biometric.BiometricChallenger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BiometricPromptFactory extends Lambda implements Function0 {
   public final AppLockUi ui;

   public BiometricPromptFactory(AppLockUi ui) {
      super(0);
      this.ui = ui;
   }

   @Override
   public final Object invoke() {
      AppLockUi ui = this.ui;
      return new BiometricChallenger(ui.context, ui.scope, ui.keystoreFacade);
   }
}
