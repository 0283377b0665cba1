/*
 * Supplies a new java.util.Timer on each call; AppLockTimer's lazy holder calls it at most once,
 * so each AppLockTimer gets one timer thread.
 */
package app.applock;

import java.util.Timer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimerSupplier extends Lambda implements Function0 {
   public static final TimerSupplier INSTANCE = new TimerSupplier(0);

   public TimerSupplier(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke() {
      return new Timer();
   }
}
