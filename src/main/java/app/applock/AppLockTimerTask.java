/*
 * Timer task that locks the repository when its delay expires, as long as it is still
 * AppLockTimer's current scheduledTask, and then clears that field.
 */
package app.applock;

import java.util.TimerTask;

public final class AppLockTimerTask extends TimerTask {
   public final AppLockTimer appLockTimer;

   public AppLockTimerTask(AppLockTimer appLockTimer) {
      super();
      this.appLockTimer = appLockTimer;
   }

   @Override
   public final void run() {
      AppLockTimer appLockTimer = this.appLockTimer;
      synchronized (appLockTimer) {
         // A task that was replaced or cancelled but fires anyway finds a different or null
         // scheduledTask and returns without locking.
         if (appLockTimer.scheduledTask != this) {
            return;
         }
         appLockTimer.repository.lock();
         // Java monitors are reentrant, so this inner block on the same object does not block.
         synchronized (appLockTimer) {
            TimerTask task = appLockTimer.scheduledTask;
            if (task != null) {
               task.cancel();
            }
            appLockTimer.scheduledTask = null;
         }
      }
   }
}
