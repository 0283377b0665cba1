/*
 * One-argument function reference bound to a MultiContentController. It passes each content
 * request to the static launchRequest helper together with that controller.
 */
package app.dependencies;

import app.content.ContentRequest;
import app.content.MultiContentController;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.Intrinsics;

public final class SessionCompleteInvoker extends AdaptedFunctionReference implements Function1 {
    public SessionCompleteInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        // The erased entry casts its argument and returns Unit; a non-request argument throws
        // ClassCastException.
        invoke((ContentRequest) p0);
        return Unit.INSTANCE;
    }

    public final void invoke(ContentRequest contentRequest) {
        // A null request fails here before it reaches the controller.
        Intrinsics.checkNotNullParameter(contentRequest, "p0");
        MultiContentController.launchRequest((MultiContentController) this.receiver, contentRequest);
    }
}
