package app.theme;

import android.os.Looper;

import app.site.SiteTheme;
import app.util.SiteThemeStore;

/**
 * Applies a legacy site theme app-wide: it becomes the value of SiteThemeStore.siteTheme, which
 * the legacy screens observe. Called as ThemeSupport.Companion.updateTheme(theme).
 */
public final class ThemeSupport {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Publishes the theme, at once on the main thread, else posted to it. Null is kept too. */
        public void updateTheme(SiteTheme theme) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SiteThemeStore.siteTheme.setValue(theme);
            } else {
                SiteThemeStore.siteTheme.postValue(theme);
            }
        }
    }
}
