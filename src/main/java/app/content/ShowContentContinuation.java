/*
 * Holds ContentRequestRunner.showContent's progress, including a callback, across its single
 * suspension point. When resumed, it calls showContent again with itself.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;

@DebugMetadata(c = "welbemex.tordelor.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {224}, m = "showContent")
public final class ShowContentContinuation extends ContinuationImpl {
    public final ContentRequestRunner runner;
    public Object result;
    // Saved across the suspension so showContent can read it back after resuming.
    public Function0 callback;
    public int label;
    public ShowContentContinuation(final ContentRequestRunner runner, final Continuation<? super ShowContentContinuation> continuation) {
        super((Continuation) continuation);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The continuation is the first argument; the nulls are the other parameters, left for
        // showContent to take from this object.
        return this.runner.showContent(this, null, null, null, null);
    }

}
