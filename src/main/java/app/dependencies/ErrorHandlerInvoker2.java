/*
 * Bound to an EntryPointDependenciesImpl, this reference takes an optional tab index and a content
 * request and starts a RequestSwitchTab coroutine in the container's scope. The call does not wait
 * for that coroutine.
 */
package app.dependencies;

import app.content.ContentRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ErrorHandlerInvoker2 extends FunctionReferenceImpl implements Function2 {
    public ErrorHandlerInvoker2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The bridge casts its two arguments and always returns Unit; a non-Integer first argument
        // throws ClassCastException.
        invoke((Integer) p0, (ContentRequest) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(Integer num, ContentRequest contentRequest) {
        // The request must be non-null, but the index may be null and reaches RequestSwitchTab
        // unchanged.
        Intrinsics.checkNotNullParameter(contentRequest, "p1");
        final EntryPointDependenciesImpl entryPointDependenciesImpl = (EntryPointDependenciesImpl) this.receiver;
        BuildersKt.launch(entryPointDependenciesImpl.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RequestSwitchTab(num, entryPointDependenciesImpl, contentRequest, null));
    }
}
