/*
 * Base for cached stack entries, pairing the content request an entry was created for with the
 * coroutine scope its work runs in.
 */
package app.content.stack;

import app.content.ContentRequest;

import kotlinx.coroutines.CoroutineScope;

public abstract class StackEntry {
    public final ContentRequest request;
    public final CoroutineScope scope;

    public StackEntry(ContentRequest request, CoroutineScope scope) {
        this.request = request;
        this.scope = scope;
    }

    public ContentRequest getRequest() {
        return this.request;
    }
}
