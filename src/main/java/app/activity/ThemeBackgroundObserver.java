package app.activity;

import android.graphics.drawable.ColorDrawable;

import androidx.lifecycle.Observer;

import app.site.SiteTheme;

/**
 * <h2>ThemeBackgroundObserver</h2>
 * <p>
 * Helper class to monitor for changes in the default site theme.
 **/
public final class ThemeBackgroundObserver implements Observer {

    /**
     * The activity whose toolbar background follows the theme.
     */
    public final ModuleActivity2 host;

    /**
     * Observes changes to the theme color and applies it to the top bar
     *
     * @param host activity whose top bar is recolored
     */
    public ThemeBackgroundObserver(ModuleActivity2 host) {
        this.host = host;
    }


    /**
     * Values must be SiteTheme. A null theme or a missing toolbar leaves the background unchanged.
     */
    @Override
    public void onChanged(Object theme) {
        SiteTheme siteTheme = (SiteTheme) theme;
        if (host.toolbar != null && siteTheme != null) {
            host.toolbar.setBackground(new ColorDrawable(siteTheme.primaryColor));
        }
    }


}
