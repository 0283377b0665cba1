/*
 * Holds the suspended state of a call to EntryPointDependenciesImpl.awaitNetworkAndDelay: result
 * keeps the value delivered on resumption, and label tracks the resume point. Each resumption
 * calls awaitNetworkAndDelay again with 0 and this object, so the call goes on with the state kept
 * here.
 */
package app.dependencies;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: EntryPointDependenciesImpl.kt */
@DebugMetadata(c = "welbemex.tordelor.dependencies.EntryPointDependenciesImpl", f = "EntryPointDependenciesImpl.kt", l = {889, 894}, m = "waitForTabChange")
public final class WaitForTabChangeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final EntryPointDependenciesImpl this$0;

    public WaitForTabChangeContinuation(EntryPointDependenciesImpl entryPointDependenciesImpl, Continuation<? super WaitForTabChangeContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark this continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return EntryPointDependenciesImpl.awaitNetworkAndDelay(this.this$0, 0, this);
    }
}
