package app.content;

import app.dependencies.ActivityFunctionRefAlt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ContentSession {

    public final Function1<Continuation<? super h.f_2>, Object> loadFunction;

    public final CoroutineScope scope;

    /**
     * Only the scope is null-checked. loadFunction is stored as given and, as a suspend function,
     * produces an h.f_2.
     */
    public ContentSession(aa.k1_2 coroutineScope, ActivityFunctionRefAlt loadFunction) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.scope = coroutineScope;
        this.loadFunction = loadFunction;
    }
}
