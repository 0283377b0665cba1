/*
 * Reacts to each value of the activity-started flow for one AppLockTimer. invoke builds a fresh
 * collector holding the value and runs it straight through invokeSuspend, which never suspends. A
 * true value cancels any pending lock; a false value asks the repository for a timeout and
 * schedules an AppLockTimerTask for it. Both branches lock on the AppLockTimer, so they never
 * interleave with each other or with a running task.
 */
package app.applock;

import java.util.Timer;
import java.util.TimerTask;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

@DebugMetadata(
   c = "welbemex.tordelor.applock.AppLockTimer$1",
   f = "AppLockTimer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class AppLockTimerCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public boolean started;
   public final AppLockTimer appLockTimer;

   public AppLockTimerCollector(AppLockTimer appLockTimer, Continuation<? super AppLockTimerCollector> continuation) {
      super(2, (Continuation) continuation);
      this.appLockTimer = appLockTimer;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      AppLockTimerCollector collector = new AppLockTimerCollector(this.appLockTimer, (Continuation) completion);
      // Unboxing a null value here throws NullPointerException, so the flow must emit only Boolean
      // values.
      collector.started = (Boolean) value;
      return (Continuation<Unit>) (Continuation) collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      boolean started = (Boolean) value;
      Continuation continuation = (Continuation) completion;
      return ((AppLockTimerCollector) (Object) this.create(started, continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // For example, a stop and then a start within the timeout cancel the task before it runs, so
      // the app stays unlocked.
      if (this.started) {
         // Started again: drop the pending lock.
         AppLockTimer lockTimer = this.appLockTimer;
         synchronized (lockTimer) {
            TimerTask task = lockTimer.scheduledTask;
            if (task != null) {
               task.cancel();
            }
            lockTimer.scheduledTask = null;
         }
      } else {
         // Stopped: lock once the configured timeout has passed.
         AppLockTimer lockTimer = this.appLockTimer;
         synchronized (lockTimer) {
            Long timeout = lockTimer.repository.getTimeoutMillis();
            // A null timeout leaves scheduledTask as it was and schedules nothing.
            if (timeout != null) {
               long timeoutMillis = timeout;
               // An older task still on the timer stops mattering once it is replaced, because a
               // task locks only while it is the stored one. With timeoutMillis 30000, the lock
               // fires 30 seconds after the stop unless a later start clears it first.
               AppLockTimerTask task = lockTimer.scheduledTask = new AppLockTimerTask(lockTimer);
               ((Timer) lockTimer.timer.getValue()).schedule(task, timeoutMillis);
            }
         }
      }
      return Unit.INSTANCE;
   }
}
