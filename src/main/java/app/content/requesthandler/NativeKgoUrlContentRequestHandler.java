/*
 * Opens native links through the current host activity, with another handler as a backup.
 * canHandle checks link.isNative(). handle gets the activity from nativeContentProvider and asks
 * NativeLinkHelper to open the link there. If that fails, it offers the request to fallbackHandler
 * before giving up. Each failure returns NotHandled with a reason that names the step where it
 * stopped.
 */
package app.content.requesthandler;

import app.content.ContentRequest2;
import app.content.pipeline.ContentRequestResult;
import app.content.pipeline.NavigationBlockReason;

import app.handler.ContentRequestHandler;

import app.host.HostActivity;

import timber.log.Timber;

import app.ui.support.NativeLinkHelper;

import app.tracing.RequestTracer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class NativeKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final ContentRequestHandler fallbackHandler;
    public final Function0<HostActivity> nativeContentProvider;

    static {
        StringsKt.take("NativeKgoUrlContentRequestHandler", 23);
    }

    @Override  // app.handler.ContentRequestHandler
    public boolean canHandle(ContentRequest2 contentRequest2) {
        ContentRequest2 contentRequest = contentRequest2;
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean link_isNative = contentRequest2.link.isNative();
        Timber.d("canHandleContentRequest: " + link_isNative);
        return link_isNative;
    }

    @Override  // app.handler.ContentRequestHandler
    public ContentRequestResult handle(ContentRequest2 request) {
        RequestTracer.traceHandle(this, request);
        HostActivity nativeActivity = this.nativeContentProvider.invoke();
        // When there is no activity, the fallback handler is never tried.
        if (nativeActivity == null) {
            return new ContentRequestResult.NotHandled(request, NavigationBlockReason.UnableToGetActivity.INSTANCE);
        }
        if (NativeLinkHelper.openNativeType(nativeActivity, request.link)) {
            return ContentRequestResult.Dropped.INSTANCE;
        }
        // The fallback's own canHandle decides first, so it runs only for requests it would claim
        // anyway, and its result is returned unchanged.
        if (this.fallbackHandler.canHandle(request)) {
            return this.fallbackHandler.handle(request);
        }
        // This is reached when the helper could not open the link and the fallback declined it.
        return new ContentRequestResult.NotHandled(request, NavigationBlockReason.UnableToOpenNativeUrl.INSTANCE);
    }

    public NativeKgoUrlContentRequestHandler(ContentRequestHandler fallbackHandler, Function0<HostActivity> nativeHandlerProvider) {
        super();
        this.fallbackHandler = fallbackHandler;
        this.nativeContentProvider = nativeHandlerProvider;
    }
}
