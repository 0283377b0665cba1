package app.content.stack;

import app.binding.WebContentViewModel;

import app.content.ContentRequest;
import app.content.WebContentRequest;

import kotlinx.coroutines.CoroutineScope;

/**
 * Entry for a WebContentRequest. webViewModel is not set by the constructor, so it is null until
 * something assigns it.
 */
public final class PageEntry extends StackEntry {
    public final WebContentRequest request;
    public WebContentViewModel webViewModel;

    public PageEntry(WebContentRequest request, CoroutineScope scope) {
        super(request, scope);
        this.request = request;
    }

    @Override // app.content.stack.StackEntry
    public final ContentRequest getRequest() {
        return this.request;
    }
}
