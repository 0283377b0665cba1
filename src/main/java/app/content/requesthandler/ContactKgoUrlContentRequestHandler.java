/*
 * Handles content requests whose link is a contact link. canHandle asks link.isContact() and logs
 * the answer. handle passes the link's URL and the stored Context to NativeAppLauncher, then
 * returns Dropped whatever the launch did, where other handlers here return NotHandled when they
 * fail.
 */
package app.content.requesthandler;

import android.content.Context;

import app.content.ContentRequest2;
import app.content.pipeline.ContentRequestResult;

import app.handler.ContentRequestHandler;

import app.launcher.NativeAppLauncher;

import timber.log.Timber;

import app.tracing.RequestTracer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ContactKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final Context context;

    static {
        StringsKt.take("ContactKgoUrlContentRequestHandler", 23);
    }

    @Override  // app.handler.ContentRequestHandler
    public boolean canHandle(ContentRequest2 contentRequest2) {
        ContentRequest2 contentRequest = contentRequest2;
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean link_isContact = contentRequest2.link.isContact();
        Timber.d("canHandleContentRequest: " + link_isContact);
        return link_isContact;
    }

    @Override  // app.handler.ContentRequestHandler
    public ContentRequestResult handle(ContentRequest2 contentRequest) {
        RequestTracer.traceHandle(this, contentRequest);
        // This uses the Context exactly as the constructor received it; unlike the intent handler,
        // it does not swap in the application context.
        NativeAppLauncher.launch(this.context, contentRequest.link.getUrl());
        return ContentRequestResult.Dropped.INSTANCE;
    }

    public ContactKgoUrlContentRequestHandler(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
