/*
 * Routes each content request either straight onto a shared request flow or through a
 * ContentRequestHandler, and returns a ContentRequestResult saying what happened. Every request
 * goes through handleContentRequest. A ContentRequest2 with no stackAction is first copied with
 * the flow's earliest replayed request filled in. Native requests are then emitted at once, while
 * ContentRequest2 requests are emitted only when the handler returns AddToContentStack. Any
 * NotHandled outcome, whether built here or returned by the handler, goes to the
 * onRequestNotHandled callback.
 */
package app.content.pipeline;

import app.content.ContentRequest;
import app.content.ContentRequest2;
import app.content.NativeContentRequest;

import app.coroutines.CoroutineUtilsKt;

import app.flow.ActivityResultSource;
import app.flow.FlowFactory;
import app.flow.ReadOnlyFlow;

import app.handler.ContentRequestHandler;

import timber.log.Timber;

import kotlin.text.StringsKt;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Takes in content requests:
 * 1. native content requests go straight to the content stack
 * 2. content stack requests go through the content request handler
 */
public final class ContentRequestIntake {

    public final ContentRequestHandler requestHandler;
    public final Function1<ContentRequestResult.NotHandled, Unit> onRequestNotHandled;

    /**
     * Every request bound for the content stack is emitted here: native requests directly, and
     * others only when the handler returns AddToContentStack.
     */
    public final ActivityResultSource contentRequests =
            FlowFactory.create(1, Integer.MAX_VALUE, 4);

    /**
     * Read-only view of contentRequests; handleContentRequest reads its replay cache to complete
     * requests that have no stackAction.
     */
    public final ReadOnlyFlow contentRequestState = CoroutineUtilsKt.asFlow(contentRequests);

    static {
        StringsKt.take("ContentRequestIntake", 23);
    }

    /**
     * Field initializers run before this body, so the flow already exists when an initial request
     * is emitted below.
     */
    public ContentRequestIntake(
            ContentRequestHandler contentRequestHandler,
            ContentRequest2 requestToHandle,
            Function1<? super ContentRequestResult.NotHandled, Unit> onRequestNotHandled
    ) {
        Intrinsics.checkNotNullParameter(contentRequestHandler, "contentRequestHandler");
        Intrinsics.checkNotNullParameter(onRequestNotHandled, "onRequestNotHandled");

        this.requestHandler = contentRequestHandler;
        // Assigned before the initial request is handled, since a NotHandled result invokes it
        // during construction.
        this.onRequestNotHandled = (Function1<ContentRequestResult.NotHandled, Unit>) onRequestNotHandled;

        // handle the initial request, if one was given
        if (requestToHandle != null) {
            handleContentRequest(requestToHandle);
        }
    }

    public final ContentRequestResult handleContentRequest(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");

        Timber.d("handleContentRequest() " + contentRequest);

        ContentRequest toProcess;
        if ((contentRequest instanceof ContentRequest2) &&
                ((ContentRequest2) contentRequest).stackAction == null
        ) {
            // With an empty replay cache, firstOrNull yields null and the copy gets null in that
            // slot.
            List<?> state = this.contentRequestState.flow.getReplayCache();
            toProcess = ContentRequest2.copy(
                    (ContentRequest2) contentRequest,
                    null, null, null,
                    (ContentRequest) CollectionsKt.firstOrNull(state),
                    111
            );
        }
        else {
            toProcess = contentRequest;
        }

        ContentRequestResult result;
        if (toProcess instanceof NativeContentRequest) {
            this.contentRequests.emit(toProcess);
            // Native requests always get isLinkClick false and never reach the handler.
            result = new ContentRequestResult.AddToContentStack(toProcess, false);
        }
        else if (toProcess instanceof ContentRequest2) {
            ContentRequest2 contentStackRequest = (ContentRequest2) toProcess;
            ContentRequestHandler handler = this.requestHandler;
            // A request the handler declines becomes NotHandled with the None reason, and handle
            // is never called for it.
            if (handler.canHandle(contentStackRequest)) {
                result = handler.handle(contentStackRequest);
                if (result instanceof ContentRequestResult.AddToContentStack) {
                    // Emits the request carried in the handler's result, which need not be the one
                    // passed in.
                    this.contentRequests.emit(((ContentRequestResult.AddToContentStack) result).contentRequest);
                }
            } else {
                result = new ContentRequestResult.NotHandled(contentStackRequest);
            }
        }
        else {
            // Reached only when the request is neither a NativeContentRequest nor a
            // ContentRequest2.
            throw new NoWhenBranchMatchedException();
        }

        // Also covers a NotHandled returned by handler.handle, so the callback sees every
        // unhandled outcome.
        if (result instanceof ContentRequestResult.NotHandled) {
            this.onRequestNotHandled.invoke((ContentRequestResult.NotHandled) result);
        }

        return result;
    }
}
