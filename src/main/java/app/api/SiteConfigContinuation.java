/*
 * Suspend lambda that takes a SiteConfigApiResponse and finishes at once with Unit, doing no work
 * of its own. A call goes through invoke, which builds a fresh instance bound to the caller's
 * continuation via create and then runs invokeSuspend on it.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.example.api.updated.ApiSequencer$_siteConfig$2", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
/* compiled from: ApiSequencer.kt */
public final class SiteConfigContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Always throws; never meant to be called.
    public SiteConfigContinuation() {
        super(0, null);
        throw null;
    }

    public SiteConfigContinuation(int i, Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        // Arity 2 matches the two arguments of invoke; the received value is not kept.
        return (Continuation<Unit>) (Continuation) new SiteConfigContinuation(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SiteConfigContinuation) (Object) create((SiteConfigApiResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here; otherwise the body returns Unit without ever
        // suspending.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
