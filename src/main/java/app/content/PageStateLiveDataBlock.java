package app.content;

import androidx.lifecycle.LiveDataScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The page state of a page whose view model keeps none ({@link PageStateProvider}'s fallback): a
 * live value that holds null, as for a tab that shows no page.
 */
public final class PageStateLiveDataBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    private Object scope;
    private int label;

    public PageStateLiveDataBlock(int arity, Continuation<? super PageStateLiveDataBlock> continuation) {
        super(arity, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PageStateLiveDataBlock block = new PageStateLiveDataBlock(2, (Continuation) continuation);
        block.scope = obj;
        return (Continuation<Unit>) (Continuation) block;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PageStateLiveDataBlock) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /** Emits null once; the emit may suspend until the live value is set on the main thread. */
    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                if (((LiveDataScope<Object>) this.scope).emit(null, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
