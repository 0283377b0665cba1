package app.dependencies;

import aa.g_2;
import app.config.ConfigUpdate;
import app.kotlin.Unit;
import functions.Function1;
import runtime.FunctionReferenceImpl;
import runtime.Intrinsics;

/**
 * The receiver must be an EntryPointDependenciesImpl. Each non-null ConfigUpdate launches a
 * RedirectToLoginAction on that object's coroutineScope.
 */
public final class ConfigUpdateHandler extends FunctionReferenceImpl implements Function1<ConfigUpdate, Unit> {
    public ConfigUpdateHandler(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Unit invoke(ConfigUpdate configUpdate) {
        Intrinsics.checkNotNullParameter(configUpdate, "p0");
        EntryPointDependenciesImpl entryPointDependenciesImpl = (EntryPointDependenciesImpl) this.receiver;
        g_2.h(entryPointDependenciesImpl.coroutineScope, null, null, new RedirectToLoginAction(configUpdate, entryPointDependenciesImpl, null), 3);
        return Unit.INSTANCE;
    }
}
