/*
 * Suspending function reference bound to an EntryPointDependenciesImpl. Its only argument is the
 * continuation, and it runs SessionStartCoroutine on the main dispatcher through withContext.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class SessionStartInvoker extends FunctionReferenceImpl implements Function1 {
    public SessionStartInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        Continuation continuation = (Continuation) p0;
        EntryPointDependenciesImpl entryPointDependenciesImpl = (EntryPointDependenciesImpl) this.receiver;
        // getClass() only forces a null check on the bound container.
        entryPointDependenciesImpl.getClass();
        Object result = BuildersKt.withContext(Dispatchers.getMain(), new SessionStartCoroutine(entryPointDependenciesImpl, null), continuation);
        // If withContext suspends, the marker is passed up so the caller suspends too; otherwise
        // the coroutine's own result is dropped and Unit is returned.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }
}
