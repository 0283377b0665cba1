/*
 * An immutable pair that ties a pipeline's ContentRequestHandler to its NavigationRequestHandler.
 * getClient and getNavigator return the two values under other names. equals and hashCode both
 * cover the two fields, so pairs holding equal handlers are interchangeable as keys.
 */
package app.content;

import app.handler.ContentRequestHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ContentRequestHandlerPair {
    public final ContentRequestHandler contentRequestHandler;

    public ContentRequestHandlerPair(
            final ContentRequestHandler contentRequestHandler,
            final NavigationRequestHandler javaScriptPostInterceptHelper
    ) {
        this.contentRequestHandler = contentRequestHandler;
        // Both references are stored as given; nothing here checks them for null, but hashCode
        // dereferences both.
        this.javaScriptPostInterceptHelper = javaScriptPostInterceptHelper;
    }

    /**
     * Declared after the constructor, but it is still final and assigned exactly once there.
     */
    public final NavigationRequestHandler javaScriptPostInterceptHelper;

    /** The pipeline's handler chain, under the name the tab set-up reads. */
    public final ContentRequestHandler getClient() {
        return contentRequestHandler;
    }

    /** The pipeline's record of what its page's script reported, under the name the tab set-up reads. */
    public final NavigationRequestHandler getNavigator() {
        return javaScriptPostInterceptHelper;
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentRequestHandlerPair)) {
            return false;
        }
        final ContentRequestHandlerPair contentRequestHandlerPair = (ContentRequestHandlerPair) other;
        // The handler is compared first; a mismatch returns false without looking at the second
        // field.
        if (!Intrinsics.areEqual(this.contentRequestHandler, contentRequestHandlerPair.contentRequestHandler)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.javaScriptPostInterceptHelper, contentRequestHandlerPair.javaScriptPostInterceptHelper)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The usual 31-multiplier combination. For example, handler hashes of 2 and 5 give 2 * 31
        // + 5 = 67. Swapping the two fields would give 5 * 31 + 2 = 157, so order matters.
        int hashCode = this.contentRequestHandler.hashCode() * 31;
        return this.javaScriptPostInterceptHelper.hashCode() + hashCode;
    }

    public final String toString() {
        return "ContentRequestHandlerAndJavaScriptPostInterceptHelper(contentRequestHandler=" + this.contentRequestHandler + ", javaScriptPostInterceptHelper=" + this.javaScriptPostInterceptHelper + ")";
    }

}
