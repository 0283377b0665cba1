/*
 * Holds a WebViewViewModel in one final field set at construction.
 */
package app.binding;

public final class SearchInputHolder {
    public final WebViewViewModel content;

    public SearchInputHolder(WebViewViewModel content) {
        this.content = content;
    }

}
