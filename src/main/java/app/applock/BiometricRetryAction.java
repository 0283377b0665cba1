package app.applock;

import app.applock.AppLockRepository.AppLockState.Locked;
import app.dialogs.ObscureScreenDialogFragment;
import app.host.HostActivity;

public final class BiometricRetryAction extends r9.m_2 implements q9.a_2 {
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
   public final Object c() {
      // The retry reuses the fragment and the Locked state captured when the retry dialog was
      // built, not the current ones.
      AppLockUi.retryBiometric(this.ui, this.context, this.fragment, this.locked);
      return g9.l_2.a;
   }
}
