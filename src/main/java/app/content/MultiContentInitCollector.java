/*
 * Suspend block that receives a connection count and copies it into the owner's tabbed content
 * view model, so observers of that state see each new count. It completes without suspending.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.content.Multi2$init$3", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class MultiContentInitCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create from the Number argument, so each collected value gets its own copy of this
    // block.
    public int connectionCount;
    public final ContentPipelineController owner;

    public MultiContentInitCollector(ContentPipelineController multi2, Continuation<? super MultiContentInitCollector> continuation) {
        super(2, (Continuation) continuation);
        this.owner = multi2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        MultiContentInitCollector collector = new MultiContentInitCollector(owner, (Continuation) continuation);
        collector.connectionCount = ((Number) obj).intValue();
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is unboxed and then boxed again as an Integer. For example, a Long 3
        // arrives as Integer 3, and values outside int range are truncated by intValue.
        int intValue = ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        return ((MultiContentInitCollector) (Object) create(Integer.valueOf(intValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        owner.tabbedContentViewModel.connectionCount.setValue(Integer.valueOf(this.connectionCount));
        return Unit.INSTANCE;
    }
}
