/*
 * Locks the app once it has been in the background for the repository's timeout. The constructor
 * subscribes to the lifecycle monitor's started flow. Each emission runs AppLockTimerCollector,
 * which schedules or cancels an AppLockTimerTask on the shared timer.
 */
package app.applock;

import app.activity.ActivityLifecycleMonitor;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppLockTimer {
   public final AppLockRepository repository;
   public final Lazy timer;
   /**
    * The one pending lock, or null. The collector and the task read and write it only while
    * holding this object's monitor.
    */
   public AppLockTimerTask scheduledTask;

   public AppLockTimer(CoroutineScope coroutineScope, ActivityLifecycleMonitor activityLifecycleMonitor, AppLockRepository appLockRepository) {
      super();
      Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
      Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
      Intrinsics.checkNotNullParameter(appLockRepository, "appLockRepository");
      this.repository = appLockRepository;
      // The Timer and its thread are created on the first getValue, which happens only when a lock
      // is first scheduled.
      this.timer = LazyKt.lazy(TimerSupplier.INSTANCE);
      AppLockTimerCollector collector = new AppLockTimerCollector(this, null);
      FlowKt.launchIn(FlowKt.onEach(activityLifecycleMonitor.started, collector), coroutineScope);
   }

}
