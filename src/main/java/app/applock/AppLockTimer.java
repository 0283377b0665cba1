package app.applock;

import aa.k1_2;
import aa.w0_2;
import aa.z_2;
import app.activity.ActivityLifecycleMonitor;
import da.l0_2;

public final class AppLockTimer {
   public final AppLockRepository repository;
   public final g9.i_2 timer;
   /**
    * Guarded by this object. It is null when no lock is pending.
    */
   public AppLockTimerTask scheduledTask;

   public AppLockTimer(k1_2 coroutineScope, ActivityLifecycleMonitor activityLifecycleMonitor, AppLockRepository appLockRepository) {
      super();
      r9.l_2.e(coroutineScope, "coroutineScope");
      r9.l_2.e(activityLifecycleMonitor, "activityLifecycleMonitor");
      r9.l_2.e(appLockRepository, "appLockRepository");
      this.repository = appLockRepository;
      this.timer = w0_2.v(TimerSupplier.INSTANCE);
      AppLockTimerCollector collector = new AppLockTimerCollector(this, null);
      // The collector runs in coroutineScope for every value of activityLifecycleMonitor.started.
      z_2.w(new l0_2(activityLifecycleMonitor.started, collector), coroutineScope);
   }

}
