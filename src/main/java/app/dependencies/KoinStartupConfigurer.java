package app.dependencies;

import android.app.Application;

import java.util.List;

import app.kotlin.Unit;
import functions.Function1;
import koin.KoinApplication;
import koin.logger.Level;
import koin.logger.Logger;
import koin.module.Module;
import runtime.Intrinsics;
import runtime.Lambda;

/**
 * Configures Koin at startup. The Android Context is declared first, then AppModules.allModules is
 * loaded, honouring allowOverride.
 */
public final class KoinStartupConfigurer extends Lambda implements Function1 {
    public final Application $this_startKoin;

    public KoinStartupConfigurer(Application application) {
        super(1);
        this.$this_startKoin = application;
    }

    @Override
    public final Object invoke(Object obj) {
        KoinApplication koinApplication = (KoinApplication) obj;
        Intrinsics.checkNotNullParameter(koinApplication, "$this$startKoin");
        Application application = this.$this_startKoin;
        Intrinsics.checkNotNullParameter(application, "androidContext");
        p4.r_2 koin = koinApplication.koin;
        Level level = Level.INFO;
        boolean isAtInfo = ((Logger) koin.e).isAt(level);
        Object loggerObject = koin.e;
        if (isAtInfo) {
            Logger logger = (Logger) loggerObject;
            logger.getClass();
            logger.d(level, "[init] declare Android Context");
        }
        // Declared before the app modules are loaded, because ResourcesFactory resolves the
        // Context from this declaration.
        koin.b(aa.w0_2.w(ea.o_2.h(new gd.b_2(application))), true, false);
        List<Module> modules = AppModules.allModules;
        Intrinsics.checkNotNullParameter(modules, "modules");
        Logger logger2 = (Logger) loggerObject;
        boolean isAt = logger2.isAt(level);
        boolean z = koinApplication.allowOverride;
        if (isAt) {
            // Loading is timed only when INFO logging is on. For example, 2,500,000 ns elapsed is
            // logged as 2.5 ms.
            long jNanoTime = System.nanoTime();
            koin.b(modules, z, false);
            Unit unit = Unit.INSTANCE;
            double dDoubleValue = Double.valueOf((System.nanoTime() - jNanoTime) / 1000000.0d).doubleValue();
            logger2.b(level, "Started " + ((sd.a_2) koin.b).b.size() + " definitions in " + dDoubleValue + " ms");
        } else {
            koin.b(modules, z, false);
        }
        return Unit.INSTANCE;
    }
}
