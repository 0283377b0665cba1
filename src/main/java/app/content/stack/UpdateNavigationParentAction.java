/*
 * Wraps one call of updateNavigationParentOfCurrentContent as a two-argument suspend block: invoke
 * makes a fresh copy through create and runs it, and invokeSuspend makes the call and returns Unit
 * without suspending.
 */
package app.content.stack;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The launched block that moves the stack's current content under a new navigation parent
 * (updateNavigationParentOfCurrentContent), for Java callers that launch it themselves.
 */
public final class UpdateNavigationParentAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentStack stack;
    public final String navigationParent;

    public UpdateNavigationParentAction(ContentStack stack, String navigationParent, Continuation<?> continuation) {
        // Arity 2 matches Function2, the scope and the continuation that invoke receives.
        super(2, (Continuation) continuation);
        this.stack = stack;
        this.navigationParent = navigationParent;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateNavigationParentAction) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is dropped; the copy carries only the stack and parent, with the
        // caller's continuation.
        return (Continuation<Unit>) (Continuation) new UpdateNavigationParentAction(stack, navigationParent, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result; the Unit from invoke passes through.
        ResultKt.throwOnFailure(result);
        UpdateNavigationParentActionKt.updateNavigationParentOfCurrentContent(stack, navigationParent);
        return Unit.INSTANCE;
    }
}
