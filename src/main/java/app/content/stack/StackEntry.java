package app.content.stack;

import aa.i0_2;

import app.content.ContentRequest;

import fa.f_2;

/**
 * Base for cache entries. Each subclass keeps its own request field with a narrower type and
 * overrides getRequest to return it.
 */
public abstract class StackEntry {
    public final ContentRequest request;
    public final i0_2 scope;

    public StackEntry(ContentRequest request, f_2 scope) {
        this.request = request;
        this.scope = scope;
    }

    public ContentRequest getRequest() {
        return this.request;
    }
}
