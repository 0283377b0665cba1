/*
 * Turns requests whose content path names another entry of the content stack into navigation to
 * that entry's position. canHandle requires four things: the stack has an initial key, the link
 * has a content path, that path differs from the key, and positionLookup finds a position for it.
 * handle repeats the lookup, calls navigate with the position and the request, and returns
 * Dropped. Both methods use the same lookup function, so it runs twice for each handled request.
 */
package app.content.requesthandler;

import app.content.ContentRequest;
import app.content.ContentRequest2;
import app.content.pipeline.ContentRequestResult;
import app.content.stack.ContentStack;

import app.handler.ContentRequestHandler;

import app.dependencies.ErrorHandlerInvoker;
import app.dependencies.MenuIndexLookup;

import app.tracing.RequestTracer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ContentStackRequestHandler implements ContentRequestHandler {
    public final ContentStack contentStack;
    /**
     * The constructor fills this from its ErrorHandlerInvoker parameter, but it is only ever
     * called here as the navigation callback, with (position, request).
     */
    public final Function2<Integer, ContentRequest, Unit> navigate;
    public final Function1<String, Integer> positionLookup;

    @Override  // app.handler.ContentRequestHandler
    public boolean canHandle(ContentRequest2 contentRequest2) {
        ContentRequest2 contentRequest = contentRequest2;
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        String initialKey = this.contentStack.getInitialKey();
        // With no initial key there is nothing to compare the path against, so no request is
        // claimed.
        if (initialKey == null) {
            return false;
        }
        String path = contentRequest.link.getContentPath();
        // Example: with initial key "home", the path "home" gives false, so the root is never
        // navigated to itself. The path "news" gives true only if positionLookup("news") returns a
        // position.
        return (path != null && !Intrinsics.areEqual(initialKey, path) && this.positionLookup.invoke(path) != null) ? true : false;
    }

    @Override  // app.handler.ContentRequestHandler
    public ContentRequestResult handle(ContentRequest2 contentRequest) {
        RequestTracer.traceHandle(this, contentRequest);
        String path = contentRequest.link.getContentPath();
        // canHandle already required a non-null path, so this check only fails when handle is
        // reached without canHandle having returned true.
        Intrinsics.checkNotNull(path);
        Integer position = this.positionLookup.invoke(path);
        // If the second lookup returns null, the position falls back to 0 rather than failing.
        this.navigate.invoke(Integer.valueOf(position != null ? position.intValue() : 0), contentRequest);
        return ContentRequestResult.Dropped.INSTANCE;
    }

    public ContentStackRequestHandler(ContentStack contentStack, MenuIndexLookup menuIndexLookup, ErrorHandlerInvoker errorHandlerInvoker) {
        super();
        Intrinsics.checkNotNullParameter(contentStack, "contentStack");
        this.contentStack = contentStack;
        this.positionLookup = menuIndexLookup;
        this.navigate = errorHandlerInvoker;
    }
}
