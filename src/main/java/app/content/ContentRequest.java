/*
 * Base type for content requests: a web host plus the StackAction saying how the request changes a
 * page stack.
 */
package app.content;

import app.web.WebViewHost;

public abstract class ContentRequest {
    public final StackAction stackAction;
    
    public final WebViewHost content;

    /** The same address as content, under the names the link handlers read. */
    public final WebViewHost kgoUrl;

    public final WebViewHost link;
    
    public StackAction getStackAction() {
        return stackAction;
    }
    
    public WebViewHost getContent() {
        return content;
    }
    
    /**
     * kgoUrl and link are set to the same object as content. Subclasses that override getContent
     * or getStackAction change only what the getters return, not these fields.
     */
    public ContentRequest(final WebViewHost content, final StackAction stackAction) {
        this.content = content;
        this.stackAction = stackAction;
        this.kgoUrl = content;
        this.link = content;
    }
    
}
