/*
 * Sends links meant for the app's internal browser to a modal content callback. canHandle needs
 * both link.isInternalBrowser() and a "_kgourl_nativebrowser" parameter equal to "internal".
 * handle passes the whole request to handleModalContent and returns Dropped.
 */
package app.content.requesthandler;

import app.content.ContentRequest2;
import app.content.pipeline.ContentRequestResult;

import app.handler.ContentRequestHandler;

import app.web.WebViewHost;

import timber.log.Timber;

import app.tracing.RequestTracer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class InternalBrowserKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final Function1<ContentRequest2, Unit> handleModalContent;

    static {
        StringsKt.take("InternalBrowserKgoUrlContentRequestHandler", 23);
    }

    @Override  // app.handler.ContentRequestHandler
    public boolean canHandle(ContentRequest2 contentRequest2) {
        ContentRequest2 contentRequest = contentRequest2;
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        WebViewHost navigationLink = contentRequest2.link;
        // areEqual matches only the exact string "internal". An internal-browser link whose
        // parameter is missing (null) or has any other value, such as "external", gives false.
        boolean flag = navigationLink.isInternalBrowser() && Intrinsics.areEqual(navigationLink.getParam("_kgourl_nativebrowser"), "internal");
        Timber.d("canHandleContentRequest: " + flag);
        return flag;
    }

    @Override  // app.handler.ContentRequestHandler
    public ContentRequestResult handle(ContentRequest2 contentRequest) {
        RequestTracer.traceHandle(this, contentRequest);
        this.handleModalContent.invoke(contentRequest);
        return ContentRequestResult.Dropped.INSTANCE;
    }

    public InternalBrowserKgoUrlContentRequestHandler(Function1<? super ContentRequest2, Unit> handleModalContent) {
        super();
        Intrinsics.checkNotNullParameter(handleModalContent, "handleModalContent");
        // The cast narrows the accepted Function1<? super ContentRequest2> to the field's type,
        // which matches how it is called, with ContentRequest2 only.
        this.handleModalContent = (Function1<ContentRequest2, Unit>) handleModalContent;
    }
}
