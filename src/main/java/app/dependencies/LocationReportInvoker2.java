/*
 * Binds a ModalHost and shows the given content request through it; the call returns Unit once
 * show returns.
 */
package app.dependencies;

import app.content.ContentRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import modal.ModalHost;

public final class LocationReportInvoker2 extends FunctionReferenceImpl implements Function1 {
    public LocationReportInvoker2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        // Casts the erased argument to a ContentRequest and then returns Unit; other types throw
        // ClassCastException.
        invoke((ContentRequest) p0);
        return Unit.INSTANCE;
    }

    public final void invoke(ContentRequest contentRequest) {
        // Null requests are rejected here, before they reach the host.
        Intrinsics.checkNotNullParameter(contentRequest, "p0");
        ((ModalHost) this.receiver).show(contentRequest);
    }
}
