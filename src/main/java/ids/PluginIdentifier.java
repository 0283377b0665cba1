package ids;

/**
 * The name under which a plug-in is registered, as PluginRegistry reads it from a link: the
 * decoded URL of a web link, or the name of a native_plugin link.
 */
public final class PluginIdentifier {
    public final String value;

    public PluginIdentifier(String value) {
        this.value = value;
    }

    public String getName() {
        return value;
    }

    public String asString() {
        return value;
    }
}
