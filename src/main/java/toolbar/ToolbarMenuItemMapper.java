/*
 * Maps a WebViewHost to the title it reports for the toolbar, or to null when there is no host;
 * ToolbarViewModel applies it to its second flow.
 */
package toolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.web.WebViewHost;

public final class ToolbarMenuItemMapper extends Lambda implements Function1 {
    public static final ToolbarMenuItemMapper INSTANCE = new ToolbarMenuItemMapper(1);

    @Override
    public final Object invoke(Object obj) {
        WebViewHost navigationLink = (WebViewHost) obj;
        if (navigationLink != null) {
            return navigationLink.getToolbarTitle();
        }
        return null;
    }

    public ToolbarMenuItemMapper(int arity) {
        super(arity);
    }
}
