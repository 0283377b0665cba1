package app.dependencies;

import android.app.Application;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.koin.core.KoinApplication;
import org.koin.core.module.Module;
import org.koin.android.ext.koin.KoinExtKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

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
        // androidContext() logs "[init] declare Android Context" at INFO level and loads a module
        // that declares the Application as its Context. It runs before the app modules are
        // loaded, because ResourcesFactory resolves the Context from this declaration.
        KoinExtKt.androidContext(koinApplication, application);
        List<Module> modules = AppModules.allModules;
        Intrinsics.checkNotNullParameter(modules, "modules");
        // modules() honours allowOverride. Only when INFO logging is on does it time the loading
        // and log "Started N definitions in T ms"; for example, 2,500,000 ns is logged as 2.5 ms.
        koinApplication.modules(modules);
        return Unit.INSTANCE;
    }
}
