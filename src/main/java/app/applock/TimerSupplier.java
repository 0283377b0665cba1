package app.applock;

import java.util.Timer;

public final class TimerSupplier extends r9.m_2 implements q9.a_2 {
   public static final TimerSupplier INSTANCE = new TimerSupplier(0);

   public TimerSupplier(int arity) {
      super(arity);
   }

   @Override
   public final Object c() {
      // Each call builds a new java.util.Timer with its own background thread.
      return new Timer();
   }
}
