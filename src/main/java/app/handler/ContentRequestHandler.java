package app.handler;

import app.content.ContentRequest;
import app.content.ContentRequest2;
import app.content.pipeline.ContentRequestResult;

/**
 * One link in the chain that routes content requests: it says whether it takes a request, and
 * handles the requests it takes.
 *
 * <p>The handlers of the chain were written against several names of these two methods. Each
 * name is a default method that calls the next one round a ring, so a handler overrides any one
 * name of each ring and every caller reaches it, whichever name it calls. A request that is not a
 * web request is taken only by a handler that overrides canHandleContentRequest(ContentRequest).
 */
public interface ContentRequestHandler {

    default boolean canHandleContentRequest(ContentRequest contentRequest) {
        return contentRequest instanceof ContentRequest2
                && canHandleContentRequest((ContentRequest2) contentRequest);
    }

    default boolean canHandleContentRequest(ContentRequest2 contentRequest) {
        return canHandle(contentRequest);
    }

    default boolean canHandle(ContentRequest2 contentRequest) {
        return canHandle((ContentRequest) contentRequest);
    }

    default boolean canHandle(ContentRequest contentRequest) {
        return canHandleContentRequest(contentRequest);
    }

    /** Handles a request this handler said it can handle. */
    default ContentRequestResult handleContentRequest(ContentRequest contentRequest) {
        return handleContentRequest((ContentRequest2) contentRequest);
    }

    default ContentRequestResult handleContentRequest(ContentRequest2 contentRequest) {
        return handle(contentRequest);
    }

    default ContentRequestResult handle(ContentRequest2 contentRequest) {
        return handleContentRequest((ContentRequest) contentRequest);
    }
}
