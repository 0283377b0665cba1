/*
 * Builds a new ApiRequests on each invoke, giving it the sequencer's request runner and a scope
 * derived from the sequencer's scope.
 */
package app.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class SequencerStateFactory extends Lambda implements Function0 {
    public final ApiSequencer sequencer;

    public SequencerStateFactory(ApiSequencer apiSequencer) {
        super(0);
        this.sequencer = apiSequencer;
    }

    @Override
    public final Object invoke() {
        ApiSequencer sequencer = this.sequencer;
        ApiRequestRunner apiRequestRunner = sequencer.apiRequestRunner;
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // plus swaps the dispatcher in the sequencer's context for Dispatchers.IO but keeps its
        // Job. ApiRequests work therefore runs on IO threads and is cancelled together with the
        // sequencer's scope.
        CoroutineScope scope = CoroutineScopeKt.plus(sequencer.coroutineScope, dispatcher);
        return new ApiRequests(apiRequestRunner, scope);
    }
}
