/*
 * Binds an EntryPointDependenciesImpl and passes each content request, with its continuation, to
 * the static emitAnalytics helper. The helper's result, possibly the suspension marker, is
 * returned to the caller unchanged.
 */
package app.dependencies;

import app.content.ContentRequest2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ContentSessionInvoker2 extends FunctionReferenceImpl implements Function2 {
    public ContentSessionInvoker2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Both casts are unchecked; an argument of another type throws ClassCastException.
        return invoke((ContentRequest2) p0, (Continuation) p1);
    }

    public final Object invoke(ContentRequest2 contentRequest2, Continuation continuation) {
        return EntryPointDependenciesImpl.emitAnalytics((EntryPointDependenciesImpl) this.receiver, contentRequest2, continuation);
    }
}
