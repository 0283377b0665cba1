package app.dependencies;

import app.kotlin.Unit;
import functions.Function1;
import koin.module.Module;
import runtime.Intrinsics;
import runtime.Lambda;

import java.util.ArrayList;
import java.util.Collection;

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
        ArrayList arrayList = koinModule.includedModules;
        Intrinsics.checkNotNullParameter(arrayList, "<this>");
        // Appends singletonsModule, then factoriesModule. An ArrayList keeps duplicates, so
        // running this twice on one module includes each module twice.
        arrayList.addAll((Collection) h9.f_2.S(koinModuleArr));
        return Unit.INSTANCE;
    }
}
