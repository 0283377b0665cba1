/*
 * Stack entry for a native content request that keeps the request under its narrower type, so
 * getRequest returns the same object the base class holds.
 */
package app.content.stack;

import app.content.ContentRequest;
import app.content.NativeContentRequest;

import kotlinx.coroutines.CoroutineScope;

public final class ListEntry extends StackEntry {
    public final NativeContentRequest request;

    public ListEntry(NativeContentRequest request, CoroutineScope scope) {
        super(request, scope);
        this.request = request;
    }

    @Override // app.content.stack.StackEntry
    public final ContentRequest getRequest() {
        return this.request;
    }
}
