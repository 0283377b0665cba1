/*
 * Suspend predicate that takes a ConnectivityStatus and answers whether it is anything other than
 * Disconnected. A caller waiting for the first connection can stop on the first status that
 * passes. It completes without suspending.
 */
package app.content;

import app.connectivity.ConnectivityStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.content.ConnectivityMessageViewModel$awaitFirstConnection$2", f = "ConnectivityMessageViewModel.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityAwaiter extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the status passed to create, for invokeSuspend to read.
    public Object state;

    // Not meant to be used; instances are created with an arity and continuation.
    public ConnectivityAwaiter() {
        super(0, null);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies are built through the second constructor, with arity 2 and the given
        // continuation.
        ConnectivityAwaiter awaiter = new ConnectivityAwaiter(2, continuation);
        awaiter.state = obj;
        return (Continuation<Unit>) (Continuation) awaiter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectivityAwaiter) (Object) create((ConnectivityStatus) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A Disconnected status gives false and any other status gives true. A null status also
        // gives true, because instanceof is false for null.
        return Boolean.valueOf(!((ConnectivityStatus) this.state instanceof ConnectivityStatus.Disconnected));
    }

    public ConnectivityAwaiter(int i, Continuation continuation) {
        super(i, continuation);
    }
}
