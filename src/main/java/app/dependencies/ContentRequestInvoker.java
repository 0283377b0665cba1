/*
 * One-argument function reference bound to a DownloadCoordinator. It starts a download for each
 * content request it is given.
 */
package app.dependencies;

import app.content.ContentRequest2;
import app.content.DownloadCoordinator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.Intrinsics;

public final class ContentRequestInvoker extends AdaptedFunctionReference implements Function1 {
    public ContentRequestInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        // The erased Function1 entry casts its argument and returns Unit, since the typed overload
        // returns nothing.
        invoke((ContentRequest2) p0);
        return Unit.INSTANCE;
    }

    public final void invoke(ContentRequest2 contentRequest2) {
        // A null request fails here with a Kotlin null-check exception before it reaches the
        // coordinator.
        Intrinsics.checkNotNullParameter(contentRequest2, "p0");
        ((DownloadCoordinator) this.receiver).startDownload(contentRequest2);
    }
}
