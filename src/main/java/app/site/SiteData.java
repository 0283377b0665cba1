package app.site;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.MenuData;

/**
 * The site's navigation menu, user menu and theme as the legacy drawer screens show them. Each
 * setter stores the new value and then, on the main thread, tells the registered screens.
 */
public final class SiteData {

    /** Screens told of each new menu. */
    public static final List<MenuListener> listeners = new CopyOnWriteArrayList<>();

    private static volatile MenuData navigationMenu;
    private static volatile MenuData userMenu;
    private static volatile SiteTheme theme;

    private SiteData() {
    }

    public static MenuData getNavigationMenu() {
        return navigationMenu;
    }

    public static MenuData getUserMenu() {
        return userMenu;
    }

    public static SiteTheme getTheme() {
        return theme;
    }

    /** Stores the navigation menu and hands it to every listener. */
    public static void setNavigationMenu(final MenuData menu) {
        navigationMenu = menu;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MenuListener listener : listeners) {
                    listener.navigationMenuUpdate(menu);
                }
            }
        });
    }

    /** Stores the user menu and hands it to every listener. */
    public static void setUserMenu(final MenuData menu) {
        userMenu = menu;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MenuListener listener : listeners) {
                    listener.userMenuUpdate(menu);
                }
            }
        });
    }

    /** Stores the theme and tells the theme listeners that are still alive. */
    public static void setTheme(SiteTheme siteTheme) {
        theme = siteTheme;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<SiteTheme.Listener> reference : SiteTheme.listeners) {
                    SiteTheme.Listener listener = reference.get();
                    if (listener != null) {
                        listener.onSiteThemeUpdated();
                    }
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** A screen that shows the site's menus; both are called on the main thread. */
    public interface MenuListener {
        void userMenuUpdate(MenuData userData);

        void navigationMenuUpdate(MenuData navigationData);
    }
}
