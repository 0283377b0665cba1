/*
 * A suspending predicate over PopState. It answers whether the stack loader's current key equals
 * the referrer string captured at construction. create copies the lambda with a new continuation
 * and stores the PopState argument in result, and invoke builds such a copy and runs it at once.
 * The body never suspends, so it returns the Boolean directly.
 */
package app.dependencies;

import app.content.stack.PopState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/* compiled from: EntryPointDependenciesImpl.kt */
@DebugMetadata(c = "welbemex.tordelor.dependencies.EntryPointDependenciesImpl$cacheReferrer$2", f = "EntryPointDependenciesImpl.kt", l = {}, m = "invokeSuspend")
public final class CacheReferrerLambda extends SuspendLambda implements Function2<PopState, Continuation<? super Boolean>, Object> {
    public Object result;
    public final String $referrer;

    public CacheReferrerLambda(String str, Continuation<? super CacheReferrerLambda> continuation) {
        super(2, (Continuation) continuation);
        this.$referrer = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CacheReferrerLambda cacheReferrerLambda = new CacheReferrerLambda(this.$referrer, (Continuation) continuation);
        cacheReferrerLambda.result = obj;
        return (Continuation) cacheReferrerLambda;
    }

    @Override
    public final Object invoke(PopState popState, Continuation<? super Boolean> continuation) {
        // Each call works on a fresh instance, so repeated or overlapping calls never share the
        // stored PopState.
        return ((CacheReferrerLambda) (Object) create(popState, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Intrinsics.areEqual treats two nulls as equal, so a null current key matches a null
        // referrer, and any other null pairing gives false.
        return Intrinsics.areEqual(((PopState) this.result).stack.getLoader().getCurrentKey(), this.$referrer);
    }
}
