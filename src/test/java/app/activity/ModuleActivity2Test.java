package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import com.morganstanleysample.app.R;

import java.time.Duration;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.SiteServer;
import app.data.MenuData;
import app.login.AppConfig;
import app.site.SiteData;
import app.site.SiteTheme;

/** The legacy module screen, started as the app starts a plug-in screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ModuleActivity2Test {
    private static SiteServer server;

    @BeforeClass
    public static void startServer() {
        server = new SiteServer();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void pointAtServer() {
        AppConfig.setRootServer(server.getUrl());
        SiteData.setNavigationMenu(null);
        SiteData.setUserMenu(null);
        SiteData.setTheme(null);
    }

    private ModuleActivity2 start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleActivity2.class)
                .putExtra(ModuleActivity2.ORIGINAL_KGOURL_INTENT_KEY, server.getUrl() + "/news/");
        return Robolectric.buildActivity(ModuleActivity2.class, intent).setup().get();
    }

    /** The user menu's icon is the picture at its URL (the signed-in user's avatar) once it has loaded. */
    @Test
    public void userMenuIconComesFromItsUrl() throws Exception {
        ModuleActivity2 activity = start();

        SiteData.setUserMenu(new MenuData("Account", "Ada", server.getUrl() + "/tordelor/avatar.png", null, Collections.<MenuData>emptyList()));
        // Picasso hands its results over in batches after a delay on the clock, which runs as the main looper idles.
        for (int i = 0; i < 100 && activity.drawerLayout.getTag(R.id.drawer_layout) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        MenuItem user = activity.toolbar.getMenu().findItem(R.id.menu_profile);
        assertEquals("Ada", user.getTitle().toString());
        assertTrue(user.getIcon() instanceof BitmapDrawable);
        assertEquals(activity.drawerLayout.getTag(R.id.drawer_layout), user.getIcon());
    }

    /** A new site theme colours the toolbar, its title and the drawer. */
    @Test
    public void themeUpdatesAreApplied() {
        ModuleActivity2 activity = start();
        int primary = Color.rgb(0x12, 0x35, 0x5B);
        int background = Color.rgb(0xFA, 0xFA, 0xFA);

        SiteData.setTheme(new SiteTheme("light", Color.WHITE, primary, background));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(primary, ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        assertEquals(background, ((ColorDrawable) activity.leftDrawer.getBackground()).getColor());
        assertEquals(background, ((ColorDrawable) activity.drawerLayout.getBackground()).getColor());
    }

    /** Back hands back RESULT_CANCELED (a search's result 111: PluginKgoUrlContentRequestHandlerTest). */
    @Test
    public void resultCodes() {
        ModuleActivity2 leaving = start();
        leaving.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(leaving).getResultCode());
        assertTrue(leaving.isFinishing());
    }

    /** The drawer cannot be swiped open while the menu is hidden. */
    @Test
    public void drawerLockStates() {
        ModuleActivity2 activity = start();
        DrawerLayout drawer = activity.drawerLayout;
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));

        activity.showMenu(true);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));

        activity.showMenu(false);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
    }
}
