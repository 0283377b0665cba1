package ids;

import app.web.WebViewHost;

/**
 * The name under which a plug-in is registered, as PluginRegistry reads it from a link: the
 * decoded URL of a web link, or the name of a native_plugin link. value is the link itself, whose
 * version and parameters PluginRegistry checks and hands to the plug-in.
 */
public final class PluginIdentifier {
    public final WebViewHost value;
    private final String name;

    public PluginIdentifier(String name, WebViewHost link) {
        this.name = name;
        this.value = link;
    }

    public String getName() {
        return name;
    }

    public String asString() {
        return name;
    }
}
