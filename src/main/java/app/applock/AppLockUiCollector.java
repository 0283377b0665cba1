package app.applock;

import java.lang.ref.Reference;

import app.alerts.DialogShower;
import app.dialogs.ObscureScreenDialogFragment;
import biometric.BiometricChallenge;

@l9.e_2(
   c = "welbemex.tordelor.applock.AppLockUi$1",
   f = "AppLockUi.kt",
   l = {},
   m = "invokeSuspend"
)
public final class AppLockUiCollector extends l9.h_2 implements q9.p_2 {
   public Object appLockState;
   public final AppLockUi ui;

   public AppLockUiCollector(AppLockUi ui, j9.d_2<? super AppLockUiCollector> continuation) {
      super(2, (j9.d_2) continuation);
      this.ui = ui;
   }

   @Override
   public final j9.d_2<g9.l_2> create(Object value, j9.d_2<?> completion) {
      AppLockUiCollector collector = new AppLockUiCollector(this.ui, (j9.d_2) completion);
      collector.appLockState = value;
      return (j9.d_2<g9.l_2>) (j9.d_2) collector;
   }

   @Override
   public final Object h(Object value, Object completion) {
      return ((AppLockUiCollector) (Object) this.create((AppLockRepository.AppLockState) value, (j9.d_2) completion)).invokeSuspend(g9.l_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      k9.a_2 suspended = k9.a_2.COROUTINE_SUSPENDED;
      g9.h_2.b(result);
      // Only Unlocked is handled here. A Locked emission leaves the UI unchanged.
      if ((AppLockRepository.AppLockState) this.appLockState instanceof AppLockRepository.AppLockState.Unlocked) {
         AppLockUi ui = this.ui;
         synchronized (ui) {
            // The fragment is held weakly and may already be gone, so both the reference and its
            // target can be null.
            Reference ref = ui.obscureScreenRef;
            if (ref != null) {
               ObscureScreenDialogFragment fragment = (ObscureScreenDialogFragment) ref.get();
               if (fragment != null) {
                  fragment.R();
               }
            }
            // Cleared even when the fragment was already collected.
            ui.obscureScreenRef = null;
         }
         ((BiometricChallenge) ui.biometricChallenge.getValue()).cancel();
         synchronized (ui) {
            // Any dialog still shown is dismissed, and the field is reset so that it is not
            // reused.
            androidx.appcompat.app.d_2 dialog = ui.alertDialog;
            if (dialog != null) {
               DialogShower.dismiss(dialog);
            }
            ui.alertDialog = null;
         }
      }
      return g9.l_2.a;
   }
}
