package app.util;

import androidx.lifecycle.MutableLiveData;

import app.site.SiteTheme;

/**
 * The legacy screens' current site theme as LiveData, so a screen's toolbar follows it while the
 * screen is started. ThemeSupport posts each theme that a screen applies.
 */
public final class SiteThemeStore {
    public static final MutableLiveData<SiteTheme> siteTheme = new MutableLiveData<>();

    private SiteThemeStore() {
    }
}
