/*
 * Starts one SiteServer for the whole class. Before each test, AppConfig is initialized and
 * currentUrl points at the server's root. MenuFetcher("navigation") and MenuFetcher("user") each
 * deliver a MenuData to the listeners in SiteData and store it as MenuData's navigation or user
 * menu. The assertions follow fetch() directly, so the tests rely on delivery finishing before
 * fetch returns. The second test repoints currentUrl to a path without the menus API and expects
 * the stored navigation menu object to remain.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.SiteServer;
import app.data.MenuData;
import app.login.AppConfig;
import app.site.SiteData;

/** The legacy drawer's menus, fetched from the stand-in site server (stubs/site-server). */
@RunWith(RobolectricTestRunner.class)
public class MenuFetcherTest {
    private static SiteServer server;
    private static String serverUrl;

    @BeforeClass
    public static void startServer() {
        server = new SiteServer();
        serverUrl = server.getUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void pointAtServer() {
        AppConfig.init(RuntimeEnvironment.getApplication());
        // The site in use, as its hello's appUrl gives it.
        AppConfig.currentUrl = serverUrl + "/";
    }

    /** Both menus reach the listeners: the navigation menu's sections and links in order. */
    @Test
    public void handsBothMenusToTheScreens() {
        // Slot 0 receives the navigation menu and slot 1 the user menu, whichever callback fires
        // first.
        final MenuData[] received = new MenuData[2];
        SiteData.MenuListener listener = new SiteData.MenuListener() {
            @Override
            public void userMenuUpdate(MenuData userData) {
                received[1] = userData;
            }

            @Override
            public void navigationMenuUpdate(MenuData navigationData) {
                received[0] = navigationData;
            }
        };
        // SiteData.listeners is static, so the finally block removes the listener even when a
        // fetch throws; otherwise it would leak into later tests.
        SiteData.listeners.add(listener);
        try {
            new MenuFetcher("navigation").fetch();
            new MenuFetcher("user").fetch();
        } finally {
            SiteData.listeners.remove(listener);
        }

        MenuData navigation = received[0];
        // assertSame checks that the listener received the very object stored as the navigation
        // menu.
        assertSame(navigation, MenuData.getNavigationMenu());
        assertEquals("Explore", navigation.items.get(0).getTitle());
        // The first item, "Explore", has a null url, while the second item's url is the server's
        // /home/ path.
        assertNull(navigation.items.get(0).url);
        assertEquals("Home", navigation.items.get(1).getTitle());
        assertEquals(serverUrl + "/home/", navigation.items.get(1).url);
        assertEquals("Account", received[1].getTitle());
        assertSame(received[1], MenuData.getUserMenu());
    }

    /** A server without the menus API leaves the stored menu in place. */
    @Test
    public void failedFetchKeepsTheStoredMenu() {
        new MenuFetcher("navigation").fetch();
        // The first fetch stores a menu, and this reference is compared by identity after the
        // failed fetch.
        MenuData stored = MenuData.getNavigationMenu();
        // This path has no menus API, so the next fetch fails.
        AppConfig.currentUrl = serverUrl + "/tordelor/none";

        new MenuFetcher("navigation").fetch();

        // The failed fetch neither clears nor replaces the stored menu object.
        assertSame(stored, MenuData.getNavigationMenu());
    }
}
