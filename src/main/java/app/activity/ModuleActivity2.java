/*
 * Menu activity whose menu clicks go to ActivityPluginTarget.returnResult and whose search and
 * back actions finish the activity with a result for its caller. onCreate registers for theme,
 * menu and site-theme updates and pushes the current state once. A search returns the module URL
 * with result code 111, back returns a cancel, and showMenu shows or hides the action bar while
 * unlocking or locking the drawer.
 */
package app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.ref.WeakReference;

import app.data.MenuData;
import app.site.SiteTheme;
import timber.log.Timber;
import app.plugin.ActivityPluginTarget;
import app.web.WebViewHost;
import app.util.SiteThemeStore;

public class ModuleActivity2 extends MenuBaseActivity {
    public static final String TAG = "ja.a0";
    public static final String ORIGINAL_KGOURL_INTENT_KEY = "originalKgoUrl";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the theme background observer is already in place
        // when the base setup runs.
        SiteThemeStore.siteTheme.observe(this, new ThemeBackgroundObserver(this));
        super.onCreate(savedInstanceState);
        // Guards against registering twice; on the first registration the cached menus are pushed
        // at once, and they may be null while the fetch is still running.
        if (!MenuData.listeners.contains(this)) {
            MenuData.listeners.add(this);
            navigationMenuUpdate(MenuData.getNavigationMenu());
            userMenuUpdate(MenuData.getUserMenu());
        }
        // The listener is held weakly, so the shared list does not keep this activity alive.
        final WeakReference<SiteTheme.Listener> wrf = new WeakReference<>(this);
        if (!SiteTheme.listeners.contains(wrf)) {
            SiteTheme.listeners.add(new WeakReference<>(this));
            //This will take care of initial case.
            onSiteThemeUpdated();
        }
    }

    @Override
    public void menuClick(View v) {
        ActivityPluginTarget.returnResult(this, super.getMenuTagKgoUrl(v));
    }

    @Override
    public void onBackPressed() {
        // Back always cancels and finishes, with no data Intent.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void runSearch(WebViewHost module) {
        Intent intent = new Intent();
        // The caller receives the module's URL under the url extra, with result code 111.
        intent.putExtra("url", module.getUrl());
        setResult(111, intent);
        // The fade transition applies to the finish that follows.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Timber.d("plugin returnToApp");
        finish();
    }

    /**
     * Missing menu data is only logged; the action bar and drawer are toggled either way.
     */
    public void showMenu(boolean show) {
        // The menu data is fetched asynchronously, so it might not be there yet.
        if (MenuData.getNavigationMenu() == null || MenuData.getUserMenu() == null) {
            Timber.e("menu data is not ready");
        }

        if (show) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            // Clears the lock so the drawer goes back to its default lock mode and can be swiped
            // again.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        } else {
            // Rebuilds the options menu for the hidden state, then locks the drawer closed so it
            // cannot be swiped open.
            supportInvalidateOptionsMenu();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }
}
