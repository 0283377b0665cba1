package app.applock;

import biometric.BiometricChallenger;

public final class BiometricPromptFactory extends r9.m_2 implements q9.a_2 {
   public final AppLockUi ui;

   public BiometricPromptFactory(AppLockUi ui) {
      super(0);
      this.ui = ui;
   }

   @Override
   public final Object c() {
      AppLockUi ui = this.ui;
      // Each call creates a new challenger from the ui's scope, keystore facade and context.
      return new BiometricChallenger(ui.scope, ui.keystoreFacade, ui.context);
   }
}
