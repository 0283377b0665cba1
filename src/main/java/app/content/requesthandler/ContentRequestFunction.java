/*
 * Wraps DownloadCoordinator.handleRequest as a one-argument Kotlin function reference, in the
 * Function1 shape that DownloadKgoUrlContentRequestHandler takes as its action.
 */
package app.content.requesthandler;

import app.content.ContentRequest2;
import app.content.DownloadCoordinator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ContentRequestFunction extends FunctionReferenceImpl implements Function1 {
    public ContentRequestFunction(int i, Object object, Class cls, String str, String str2, int i2) {
        super(i, object, cls, str, str2, i2);
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        ContentRequest2 contentRequest = (ContentRequest2) object;
        Intrinsics.checkNotNullParameter(contentRequest, "p0");
        // The bound receiver must be a DownloadCoordinator; any other receiver fails this cast.
        return ((DownloadCoordinator) this.receiver).handleRequest(contentRequest);
    }
}
