package app.content;

import app.web.WebViewHost;

/**
 * Carries the content to show and how it changes the page stack. Subclasses may override both
 * getters.
 */
public abstract class ContentRequest {
    public final StackAction stackAction;
    
    public final WebViewHost content;
    
    public StackAction getStackAction() {
        return stackAction;
    }
    
    public WebViewHost getContent() {
        return content;
    }
    
    public ContentRequest(final WebViewHost content, final StackAction stackAction) {
        this.content = content;
        this.stackAction = stackAction;
    }
    
}
