/*
 * Configures a Koin module so that it includes the singletons and factories modules from
 * AppModules, in that order.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.koin.core.module.Module;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.Collection;
import kotlin.collections.ArraysKt;

public final class ModuleDefinition extends Lambda implements Function1 {
    public static final ModuleDefinition INSTANCE = new ModuleDefinition(1);

    public ModuleDefinition(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        Module koinModule = (Module) obj;
        Intrinsics.checkNotNullParameter(koinModule, "$this$module");
        Module[] koinModuleArr = {AppModules.singletonsModule, AppModules.factoriesModule};
        List arrayList = koinModule.getIncludedModules();
        Intrinsics.checkNotNullParameter(arrayList, "<this>");
        // addAll appends to the included list and keeps any existing entries, so running this
        // twice on one module adds both modules a second time.
        arrayList.addAll((Collection) ArraysKt.asList(koinModuleArr));
        return Unit.INSTANCE;
    }
}
