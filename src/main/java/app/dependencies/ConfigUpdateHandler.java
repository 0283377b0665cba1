/*
 * A function reference whose receiver is an EntryPointDependenciesImpl. Given a ConfigUpdate, it
 * launches RedirectToLoginAction on that object's coroutine scope and returns at once, without
 * waiting for the job.
 */
package app.dependencies;

import app.config.ConfigUpdate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConfigUpdateHandler extends FunctionReferenceImpl implements Function1 {
    public ConfigUpdateHandler(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        // The untyped entry casts its argument to ConfigUpdate, and any other type throws
        // ClassCastException.
        return invoke((ConfigUpdate) p0);
    }

    public final Unit invoke(ConfigUpdate configUpdate) {
        // A null update throws here, before any coroutine is launched.
        Intrinsics.checkNotNullParameter(configUpdate, "p0");
        EntryPointDependenciesImpl entryPointDependenciesImpl = (EntryPointDependenciesImpl) this.receiver;
        BuildersKt.launch(entryPointDependenciesImpl.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RedirectToLoginAction(configUpdate, entryPointDependenciesImpl, null));
        return Unit.INSTANCE;
    }
}
