/*
 * No-argument action that shows AppLockUi's signed-out dialog for the authorities of the Locked
 * state it was built with; BiometricResultHandler passes it as the second action of the biometric
 * retry dialog.
 */
package app.applock;

import java.util.List;

import app.applock.AppLockRepository.AppLockState.Locked;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BiometricFallbackAction extends Lambda implements Function0 {
   public final AppLockUi ui;
   public final Locked locked;

   public BiometricFallbackAction(AppLockUi ui, Locked locked) {
      super(0);
      this.ui = ui;
      this.locked = locked;
   }

   @Override
   public final Object invoke() {
      // Uses the list captured at construction, not the repository's current state.
      List<String> authorities = this.locked.kgoAuthorities;
      this.ui.showSignedOutDialog(authorities);
      return Unit.INSTANCE;
   }
}
