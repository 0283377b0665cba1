/*
 * Claims requests whose link reports isDownload, logging the decision, and hands them to the
 * injected downloadAction. The action's Boolean chooses the result: true gives Dropped, and false
 * gives NotHandled carrying the same request, so a download the action declines is passed on as
 * unhandled rather than swallowed.
 */
package app.content.requesthandler;

import app.content.ContentRequest2;
import app.content.pipeline.ContentRequestResult;

import app.handler.ContentRequestHandler;

import timber.log.Timber;

import app.tracing.RequestTracer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class DownloadKgoUrlContentRequestHandler implements ContentRequestHandler {
    /**
     * This takes the request and returns whether it dealt with it. If it returns a null Boolean,
     * handle fails when it unboxes the value.
     */
    public final Function1<ContentRequest2, Boolean> downloadAction;

    static {
        StringsKt.take("DownloadKgoUrlContentRequestHandler", 23);
    }

    @Override  // app.handler.ContentRequestHandler
    public boolean canHandle(ContentRequest2 contentRequest2) {
        ContentRequest2 contentRequest = contentRequest2;
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean link_isDownload = contentRequest2.link.isDownload();
        Timber.d("canHandleContentRequest: " + link_isDownload);
        return link_isDownload;
    }

    @Override  // app.handler.ContentRequestHandler
    public ContentRequestResult handle(ContentRequest2 contentRequest) {
        ContentRequest2 request = contentRequest;
        RequestTracer.traceHandle(this, request);
        return this.downloadAction.invoke(request).booleanValue() ? ContentRequestResult.Dropped.INSTANCE : new ContentRequestResult.NotHandled(request);
    }

    public DownloadKgoUrlContentRequestHandler(Function1<ContentRequest2, Boolean> downloadAction) {
        super();
        this.downloadAction = downloadAction;
    }
}
