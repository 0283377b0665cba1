/*
 * Opens links that carry an Android intent URL. canHandle checks link.isIntent(). handle parses
 * the link's intent URL and adds the browsable category to the intent and to any selector,
 * clearing the component on each. It then starts the intent from the application context. If no
 * activity matches, IntentLaunchFallback takes over; any other exception is only logged. Every
 * path returns Dropped.
 */
package app.content.requesthandler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import app.content.ContentRequest2;
import app.content.pipeline.ContentRequestResult;

import app.handler.ContentRequestHandler;

import app.launcher.IntentLaunchFallback;

import timber.log.Timber;

import app.tracing.RequestTracer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class IntentKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final Context context;

    static {
        StringsKt.take("IntentKgoUrlContentRequestHandler", 23);
    }

    @Override  // app.handler.ContentRequestHandler
    public boolean canHandle(ContentRequest2 contentRequest2) {
        ContentRequest2 contentRequest = contentRequest2;
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean link_isIntent = contentRequest2.link.isIntent();
        Timber.d("canHandleContentRequest: " + link_isIntent);
        return link_isIntent;
    }

    @Override  // app.handler.ContentRequestHandler
    public ContentRequestResult handle(ContentRequest2 contentRequest) {
        RequestTracer.traceHandle(this, contentRequest);
        Context context = this.context;
        String iUrl = contentRequest.link.getIntentUrl();
        Timber.d("open Intent URL " + iUrl, new Object[0]);
        try {
            // Malformed intent text throws here; the outer catch logs it and the method still
            // returns Dropped.
            Intent intent = Intent.parseUri(iUrl, 1);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With the browsable category added and no explicit component, the intent resolves by
            // its action and data among browsable activities, not to a component named inside the
            // URL.
            intent.setComponent(null);
            Intent selector = intent.getSelector();
            // A selector also takes part in resolving the intent, so it gets the same category and
            // component treatment.
            if (selector != null) {
                selector.addCategory(Intent.CATEGORY_BROWSABLE);
                selector.setComponent(null);
            }
            IntentLaunchFallback fallback = new IntentLaunchFallback(intent, context, iUrl);
            try {
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(0x14000000);
                // Starting an activity from a non-activity context requires the new-task flag set
                // above; without it, Android throws here.
                context.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                fallback.fallback();
            }
        } catch (Exception e) {
            Timber.d("Exception opening intent URL: " + e, new Object[0]);
        }
        return ContentRequestResult.Dropped.INSTANCE;
    }

    public IntentKgoUrlContentRequestHandler(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // The handler stores the application context rather than the caller's, so it holds no
        // reference to an activity.
        this.context = applicationContext;
    }
}
