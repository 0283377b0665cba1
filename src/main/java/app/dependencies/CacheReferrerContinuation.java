/*
 * Holds the suspended state of EntryPointDependenciesImpl.cacheReferrer between suspensions. label
 * marks the resume point, result keeps the value delivered on resumption, and L$0 is a slot for a
 * saved reference. On each resumption it calls cacheReferrer again with null as the second
 * argument and this object as the continuation, so the call continues from the state held here.
 */
package app.dependencies;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: EntryPointDependenciesImpl.kt */
@DebugMetadata(c = "welbemex.tordelor.dependencies.EntryPointDependenciesImpl", f = "EntryPointDependenciesImpl.kt", l = 788, m = "cacheReferrer")
public final class CacheReferrerContinuation extends ContinuationImpl {
    public EntryPointDependenciesImpl L$0;
    public int label;
    public Object result;
    public final EntryPointDependenciesImpl this$0;

    public CacheReferrerContinuation(EntryPointDependenciesImpl entryPointDependenciesImpl, Continuation<? super CacheReferrerContinuation> $completion) {
        super((Continuation) $completion);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark this continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return EntryPointDependenciesImpl.cacheReferrer(this.this$0, null, this);
    }
}
