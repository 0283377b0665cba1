package app.applock;

import aa.i0_2;
import androidx.appcompat.app.AlertController;
import app.applock.AppLockRepository.AppLockState.Locked;
import app.host.HostActivity;
import app.listeners.ButtonClickListener;
import com.morganstanleysample.app.R;

@l9.e_2(
   c = "welbemex.tordelor.applock.AppLockUi$showSignedOutDialogNoBiometricAvailable$1",
   f = "AppLockUi.kt",
   l = {},
   m = "invokeSuspend"
)
public final class NoBiometricDialogCollector extends l9.h_2 implements q9.p_2 {
   public final HostActivity context;
   public final AppLockUi ui;
   public final Locked locked;
   public final AppLockUi.AppLockFailure failure;

   public NoBiometricDialogCollector(HostActivity context, AppLockUi ui, Locked locked, AppLockUi.AppLockFailure failure, j9.d_2<? super NoBiometricDialogCollector> continuation) {
      super(2, (j9.d_2) continuation);
      this.context = context;
      this.ui = ui;
      this.locked = locked;
      this.failure = failure;
   }

   @Override
   public final j9.d_2<g9.l_2> create(Object value, j9.d_2<?> completion) {
      // The emitted value is ignored. Only the captured context, state and failure matter.
      return (j9.d_2<g9.l_2>) (j9.d_2) new NoBiometricDialogCollector(this.context, this.ui, this.locked, this.failure, (j9.d_2) completion);
   }

   @Override
   public final Object h(Object value, Object completion) {
      return ((NoBiometricDialogCollector) (Object) this.create((i0_2) value, (j9.d_2) completion)).invokeSuspend(g9.l_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      k9.a_2 suspended = k9.a_2.COROUTINE_SUSPENDED;
      g9.h_2.b(result);
      HostActivity localContext;
      androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(localContext = this.context);
      boolean biometricRequired = this.locked.isBiometricRequired;
      AppLockUi localUi = this.ui;
      AppLockUi.AppLockFailure cannotCreateCipher = AppLockUi.AppLockFailure.BIOMETRIC_NOT_CONFIGURED_CANNOT_CREATE_CIPHER;
      // A cipher failure takes precedence. Otherwise the message depends on whether biometrics are
      // required.
      int messageId = this.failure == cannotCreateCipher
              ? R.string.biometric_not_configured_message_biometric_required_unable_to_configure_cipher
              : biometricRequired
              ? R.string.biometric_not_configured_message_biometric_required_after_timeout
              : R.string.biometric_not_configured_message_keyguard_allowed_after_timeout;
      AlertController.b_2 params = builder.a;
      params.g = params.a.getText(messageId);
      params.e = params.a.getText(R.string.biometric_not_configured_title);
      params.n = false;
      // The negative button is always present.
      builder.b(R.string.biometric_not_configured_negative_button, new ButtonClickListener(localUi, 1));
      // The positive button is added only when biometrics are available. It opens the security
      // settings through listener kind 0, which checks this again.
      if (localUi.isBiometricAvailable()) {
         builder.c(R.string.biometric_not_configured_positive_button, new AppLockDialogListener(0, localUi, localContext));
      }
      builder.a().show();
      return g9.l_2.a;
   }
}
