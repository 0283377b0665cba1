package app.content.stack;

import app.binding.WebContentViewModel;

import app.content.ContentRequest;
import app.content.ContentRequest2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Entry for a WebContentRequest. webViewModel is not set by the constructor, so it is null until
 * something assigns it.
 */
public final class PageEntry extends StackEntry {
    public final ContentRequest2 request;
    public WebContentViewModel webViewModel;

    public PageEntry(ContentRequest2 request, CoroutineScope scope) {
        super(request, scope);
        this.request = request;
    }

    @Override // app.content.stack.StackEntry
    public final ContentRequest getRequest() {
        return this.request;
    }

    /** The scope the page's view model lives in, cancelled when the page leaves the stack. */
    public final CoroutineScope getViewModelScope() {
        return scope;
    }

    /** The page's view model, kept so that it is found again when the page comes back on top. */
    public final WebContentViewModel getCurrentContent() {
        return webViewModel;
    }

    public final void setCurrentContent(WebContentViewModel content) {
        webViewModel = content;
    }
}
