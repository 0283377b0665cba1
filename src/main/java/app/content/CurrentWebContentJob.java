/*
 * A two-argument suspend block whose body does no work. Each call to invoke builds a fresh
 * instance through create and runs it at once. That run rethrows a failed incoming result and
 * otherwise completes with Unit, without suspending.
 */
package app.content;

import androidx.lifecycle.LiveDataScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.content.Multi2$currentWebContent$1$1", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class CurrentWebContentJob extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance for every call means no run shares its continuation or state with
        // another. create ignores obj.
        return (Continuation<Unit>) (Continuation) new CurrentWebContentJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to LiveDataScope before create, so a value of any other type
        // fails here with ClassCastException.
        return ((CurrentWebContentJob) (Object) create((LiveDataScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the block was resumed with a failure; otherwise execution
        // falls through to Unit.
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }

    public CurrentWebContentJob() {
        super(0, null);
        throw null;
    }

    // The arity goes straight to SuspendLambda; create always passes 2, matching the two-argument
    // invoke.
    public CurrentWebContentJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

}
