/*
 * Ties pipeline requests to the web view's lifetime. If the web view model's scope holds a Job
 * that is no longer active, the request comes back as NotHandled with WebViewScopeCancelled;
 * otherwise the pipeline's creator produces the result.
 */
package app.binding;

import app.content.ContentRequest2;
import app.content.pipeline.BasePipeline;
import app.content.pipeline.ContentRequestResult;
import app.content.pipeline.NavigationBlockReason;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Job;

public final class ContentRequestHandler extends Lambda implements Function1 {

    public final WebViewViewModel webViewModel;

    public final BrowserSessionModel browserSession;

    public final BasePipeline pipeline;

    public ContentRequestHandler(WebViewViewModel webViewViewModel, BrowserSessionModel browserSession, BasePipeline pipeline) {
        super(1);
        this.webViewModel = webViewViewModel;
        this.browserSession = browserSession;
        this.pipeline = pipeline;
    }

    @Override
    public final Object invoke(Object value) {
        ContentRequest2 it = (ContentRequest2) value;
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookup returns null when the scope's context has no Job, and in that case the
        // request always goes to the pipeline.
        Job webViewJob = this.webViewModel.scope.getCoroutineContext().get(Job.Key);
        ContentRequestResult result;
        // Requests are refused once the web view's scope is no longer active
        if (webViewJob != null && !webViewJob.isActive()) {
            result = new ContentRequestResult.NotHandled(it, NavigationBlockReason.WebViewScopeCancelled.INSTANCE);
        } else {
            // Null check only on the session.
            this.browserSession.getClass();
            result = this.pipeline.creator.create(it);
        }
        return result;
    }
}
