package app.applock;

import java.util.Timer;
import java.util.TimerTask;

@l9.e_2(
   c = "welbemex.tordelor.applock.AppLockTimer$1",
   f = "AppLockTimer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class AppLockTimerCollector extends l9.h_2 implements q9.p_2 {
   public boolean started;
   public final AppLockTimer appLockTimer;

   public AppLockTimerCollector(AppLockTimer appLockTimer, j9.d_2<? super AppLockTimerCollector> continuation) {
      super(2, (j9.d_2) continuation);
      this.appLockTimer = appLockTimer;
   }

   @Override
   public final j9.d_2<g9.l_2> create(Object value, j9.d_2<?> completion) {
      AppLockTimerCollector collector = new AppLockTimerCollector(this.appLockTimer, (j9.d_2) completion);
      // Each emitted value runs on a fresh collector that holds that value in started.
      collector.started = (Boolean) value;
      return (j9.d_2<g9.l_2>) (j9.d_2) collector;
   }

   @Override
   public final Object h(Object value, Object completion) {
      boolean started = (Boolean) value;
      j9.d_2 continuation = (j9.d_2) completion;
      return ((AppLockTimerCollector) (Object) this.create(started, continuation)).invokeSuspend(g9.l_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      k9.a_2 suspended = k9.a_2.COROUTINE_SUSPENDED;
      g9.h_2.b(result);
      if (this.started) {
         // Started again: drop the pending lock.
         AppLockTimer lockTimer = this.appLockTimer;
         // This uses the same monitor as AppLockTimerTask.run, so cancelling and locking cannot
         // interleave.
         synchronized (lockTimer) {
            TimerTask task = lockTimer.scheduledTask;
            if (task != null) {
               task.cancel();
            }
            // Cleared so that a stop that follows schedules into an empty slot.
            lockTimer.scheduledTask = null;
         }
      } else {
         // Stopped: lock once the configured timeout has passed.
         AppLockTimer lockTimer = this.appLockTimer;
         synchronized (lockTimer) {
            // With a null timeout no task is scheduled, and the app is not locked by time.
            Long timeout = lockTimer.repository.getTimeoutMillis();
            if (timeout != null) {
               long timeoutMillis = timeout;
               // Stored so that the next start can cancel it before it fires.
               AppLockTimerTask task = lockTimer.scheduledTask = new AppLockTimerTask(lockTimer);
               ((Timer) lockTimer.timer.getValue()).schedule(task, timeoutMillis);
            }
         }
      }
      return g9.l_2.a;
   }
}
