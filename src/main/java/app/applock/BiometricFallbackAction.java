package app.applock;

import java.util.List;

import app.applock.AppLockRepository.AppLockState.Locked;

public final class BiometricFallbackAction extends r9.m_2 implements q9.a_2 {
   public final AppLockUi ui;
   public final Locked locked;

   public BiometricFallbackAction(AppLockUi ui, Locked locked) {
      super(0);
      this.ui = ui;
      this.locked = locked;
   }

   @Override
   public final Object c() {
      // Fallback from the retry dialog. It shows the signed-out dialog for the authorities
      // captured at lock time.
      List<String> authorities = this.locked.kgoAuthorities;
      this.ui.showSignedOutDialog(authorities);
      return g9.l_2.a;
   }
}
