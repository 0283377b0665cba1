/*
 * Runs for each AppLockState given to AppLockUi and takes down the lock screen once the state is
 * Unlocked. It dismisses the obscuring fragment, cancels the biometric challenge and closes any
 * alert dialog. Locked states pass through untouched. Like the other collectors, invoke makes a
 * fresh instance carrying the state and runs it without suspending.
 */
package app.applock;

import java.lang.ref.Reference;

import app.alerts.DialogShower;
import app.dialogs.ObscureScreenDialogFragment;
import biometric.BiometricChallenge;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import androidx.appcompat.app.AlertDialog;

@DebugMetadata(
   c = "welbemex.tordelor.applock.AppLockUi$1",
   f = "AppLockUi.kt",
   l = {},
   m = "invokeSuspend"
)
public final class AppLockUiCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object appLockState;
   public final AppLockUi ui;

   public AppLockUiCollector(AppLockUi ui, Continuation<? super AppLockUiCollector> continuation) {
      super(2, (Continuation) continuation);
      this.ui = ui;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      AppLockUiCollector collector = new AppLockUiCollector(this.ui, (Continuation) completion);
      collector.appLockState = value;
      return (Continuation<Unit>) (Continuation) collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((AppLockUiCollector) (Object) this.create((AppLockRepository.AppLockState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Tested by type, so any Unlocked instance qualifies; every other state returns with no side
      // effects.
      if ((AppLockRepository.AppLockState) this.appLockState instanceof AppLockRepository.AppLockState.Unlocked) {
         AppLockUi ui = this.ui;
         synchronized (ui) {
            // The fragment is held weakly, so the reference may already be cleared. Either way the
            // field is reset to null, so a repeat Unlocked finds nothing to dismiss.
            Reference ref = ui.obscureScreenRef;
            if (ref != null) {
               ObscureScreenDialogFragment fragment = (ObscureScreenDialogFragment) ref.get();
               if (fragment != null) {
                  // Dismissing while allowing state loss avoids the exception a plain dismiss
                  // throws once the host's state has been saved.
                  fragment.dismissAllowingStateLoss();
               }
            }
            ui.obscureScreenRef = null;
         }
         ((BiometricChallenge) ui.biometricChallenge.getValue()).cancel();
         synchronized (ui) {
            AlertDialog dialog = ui.alertDialog;
            if (dialog != null) {
               // Afterwards alertDialog is null, so BiometricResultHandler later finds no dialog
               // to dismiss.
               DialogShower.dismiss(dialog);
            }
            ui.alertDialog = null;
         }
      }
      return Unit.INSTANCE;
   }
}
