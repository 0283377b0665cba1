/*
 * Shows the non-cancelable dialog that says biometric lock cannot be used. The message depends on
 * the recorded AppLockFailure and on whether the Locked state requires biometrics. The negative
 * button hands off to ButtonClickListener. A positive button that opens the system security
 * settings appears only when isBiometricAvailable() is true. As a coroutine body, it builds and
 * shows the dialog in one pass without suspending.
 */
package app.applock;

import app.applock.AppLockRepository.AppLockState.Locked;
import app.host.HostActivity;
import app.listeners.ButtonClickListener;
import com.morganstanleysample.app.R;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.appcompat.app.AlertDialog;

@DebugMetadata(
   c = "welbemex.tordelor.applock.AppLockUi$showSignedOutDialogNoBiometricAvailable$1",
   f = "AppLockUi.kt",
   l = {},
   m = "invokeSuspend"
)
public final class NoBiometricDialogCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HostActivity context;
   public final AppLockUi ui;
   public final Locked locked;
   public final AppLockUi.AppLockFailure failure;

   public NoBiometricDialogCollector(HostActivity context, AppLockUi ui, Locked locked, AppLockUi.AppLockFailure failure, Continuation<? super NoBiometricDialogCollector> continuation) {
      super(2, (Continuation) continuation);
      this.context = context;
      this.ui = ui;
      this.locked = locked;
      this.failure = failure;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // The scope passed as value is not kept; each run uses only the captured context, ui, Locked
      // state and failure.
      return (Continuation<Unit>) (Continuation) new NoBiometricDialogCollector(this.context, this.ui, this.locked, this.failure, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((NoBiometricDialogCollector) (Object) this.create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      HostActivity localContext;
      AlertDialog.Builder builder = new AlertDialog.Builder(localContext = this.context);
      boolean biometricRequired = this.locked.isBiometricRequired;
      AppLockUi localUi = this.ui;
      AppLockUi.AppLockFailure cannotCreateCipher = AppLockUi.AppLockFailure.BIOMETRIC_NOT_CONFIGURED_CANNOT_CREATE_CIPHER;
      // The CANNOT_CREATE_CIPHER failure wins regardless of the flag; otherwise
      // isBiometricRequired picks the message. For example, another failure with the flag false
      // yields the keyguard-allowed text.
      int messageId = this.failure == cannotCreateCipher
              ? R.string.biometric_not_configured_message_biometric_required_unable_to_configure_cipher
              : biometricRequired
              ? R.string.biometric_not_configured_message_biometric_required_after_timeout
              : R.string.biometric_not_configured_message_keyguard_allowed_after_timeout;
      builder.setMessage(messageId);
      builder.setTitle(R.string.biometric_not_configured_title);
      // With cancel disabled, back presses and outside taps do not close the dialog, so the user
      // has to pick a button.
      builder.setCancelable(false);
      builder.setNegativeButton(R.string.biometric_not_configured_negative_button, new ButtonClickListener(localUi, 1));
      if (localUi.isBiometricAvailable()) {
         // AppLockDialogListener kind 0 casts its first value to AppLockUi and its second to
         // HostActivity, which matches the order given here.
         builder.setPositiveButton(R.string.biometric_not_configured_positive_button, new AppLockDialogListener(0, localUi, localContext));
      }
      builder.create().show();
      return Unit.INSTANCE;
   }
}
