/*
 * No-argument action for the retry button of the biometric retry dialog. It forwards the
 * AppLockUi, host activity, obscuring fragment and Locked state it captured to
 * AppLockUi.retryBiometric. BiometricResultHandler builds a new one each time it shows that
 * dialog.
 */
package app.applock;

import app.applock.AppLockRepository.AppLockState.Locked;
import app.dialogs.ObscureScreenDialogFragment;
import app.host.HostActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BiometricRetryAction extends Lambda implements Function0 {
   public final AppLockUi ui;
   public final HostActivity context;
   public final ObscureScreenDialogFragment fragment;
   public final Locked locked;

   public BiometricRetryAction(AppLockUi ui, HostActivity context, ObscureScreenDialogFragment fragment, Locked locked) {
      super(0);
      this.ui = ui;
      this.context = context;
      this.fragment = fragment;
      this.locked = locked;
   }

   @Override
   public final Object invoke() {
      AppLockUi.retryBiometric(this.ui, this.context, this.fragment, this.locked);
      return Unit.INSTANCE;
   }
}
