package app.site;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The site's colours as the legacy drawer screens use them: the toolbar icon style ("dark" or
 * "light"), the title colour, the primary (toolbar) colour and the background colour. It is not
 * the content screens' app.theme.SiteTheme; SiteData holds the current one.
 */
public final class SiteTheme {

    /**
     * Screens told of each new theme. They are held weakly, so a finished screen that never
     * unregistered is not kept alive.
     */
    public static final List<WeakReference<Listener>> listeners = new CopyOnWriteArrayList<>();

    public final String style;
    public final int titleColor;
    public final int primaryColor;
    public final int backgroundColor;

    public SiteTheme(String style, int titleColor, int primaryColor, int backgroundColor) {
        this.style = style;
        this.titleColor = titleColor;
        this.primaryColor = primaryColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * A screen that follows the site's theme. Called on the main thread after SiteData's theme
     * changed; the listener reads the new one from SiteData.
     */
    public interface Listener {
        void onSiteThemeUpdated();
    }
}
