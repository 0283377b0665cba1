/*
 * Base activity that hosts a left navigation drawer and a toolbar whose first options item is a
 * user menu, both filled from SiteData menu data and recolored from its theme. onCreate sets up
 * the layout and locks the drawer closed. The SiteData callbacks navigationMenuUpdate and
 * userMenuUpdate store their data, either as the drawer list adapter or as the anchor view's tag,
 * and invalidate the options menu; onPrepareOptionsMenu then reads that stored state back to title
 * and ice the user item. Picasso targets load both icons asynchronously, and finish cancels them
 * and removes the activity from SiteData.listeners. Subclasses supply menuClick and runSearch.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import timber.log.Timber;
import app.login.AppConfig;
import app.data.MenuData;
import app.request.MenuFetcher;
import app.site.SiteData;
import app.site.SiteTheme;
import app.snackbar.BusyBoxSnackbar;
import app.theme.ThemeSupport;
import app.web.WebViewHost;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.morganstanleysample.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Locale;

import welbemex.tordelor.application.TordelorApplication;
import welbemex.tordelor.views.Toolbar;

@SuppressLint("Registered")
public abstract class MenuBaseActivity extends TordelorBaseActivity implements SiteData.MenuListener, SiteTheme.Listener {

    public static final float MENU_WIDTH = 280.0F;
    public static final String TAG = "u";

    public DrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public View leftDrawer;
    public ListView leftDrawerList;
    /**
     * The options menu's first item, reassigned on every onPrepareOptionsMenu.
     */
    public MenuItem userMenuItem;
    /**
     * Intent extras captured in onCreate; null when the intent carried none.
     */
    public Bundle extras;
    /**
     * Kept as fields because Picasso holds Target objects only weakly; the same instances are also
     * what finish passes to cancelRequest.
     */
    public final UserMenuIconCallback userMenuIconCallback = new UserMenuIconCallback();
    public final NavigationIconCallback navigationIconCallback = new NavigationIconCallback();
    /**
     * The most recent loader snackbar, checked so a second loader is not stacked over a visible
     * one.
     */
    public BusyBoxSnackbar snackbar;
    public Toolbar toolbar;



    public Toolbar getToolbar() {
        return toolbar;
    }

    public BusyBoxSnackbar getSnackbar() {
        return snackbar;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        if (drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getResources().getDrawable(2131230982).getIntrinsicHeight();
        extras = getIntent().getExtras();

        // A caller-supplied layout must still contain drawer_layout, left_drawer,
        // left_drawer_list, left_drawer_empty, anchor and content_frame, because these are used
        // without null checks here and later.
        if (extras != null && extras.containsKey("LayoutResource")) {
            setContentView(extras.getInt("LayoutResource"));
            Timber.i("reading layout extra in menu activity");
        } else {
            setContentView(R.layout.activity_module);
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        leftDrawer = findViewById(R.id.left_drawer);
        leftDrawerList = findViewById(R.id.left_drawer_list);
        // The empty view shows until setupNavigationMenu installs an adapter with items.
        leftDrawerList.setEmptyView(findViewById(R.id.left_drawer_empty));

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.INVISIBLE);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
        // Created even when the layout has no toolbar, so later calls on drawerToggle do not need
        // the toolbar.
        drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.addDrawerListener(drawerToggle);
        // Locked closed, so the user cannot swipe the drawer open; closeDrawer calls still work.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu treats item 0 as the user item, so this resource must list that
        // entry first.
        getMenuInflater().inflate(R.menu.menu_module_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        boolean handled = false;
        // The profile item closes the drawer and fetches at most one menu, navigation first. If
        // both menus are null, only navigation is fetched; if navigation exists but the user menu
        // is null, the user menu is fetched; if both exist, nothing is fetched. This branch
        // returns false.
        if (item.getItemId() == R.id.menu_profile && item.getItemId() == R.id.menu_profile) {
            if (drawerLayout.isDrawerOpen(leftDrawer)) {
                drawerLayout.closeDrawer(leftDrawer);
            }
            if (SiteData.getNavigationMenu() == null) {
                new FetchNavigationMenuTask().execute();
            }

            else {
                if (SiteData.getUserMenu() == null) {
                    new FetchUserMenuTask().execute();
                }
            }
        } else {
            // All other items go to the drawer toggle, whose result becomes the return value.
            handled = drawerToggle.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Syncing after restore makes the toggle indicator match the restored drawer state; a theme
     * that is already known is applied at once.
     */
    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
        if (SiteData.getTheme() != null) {
            applyThemeToNavigationIcon(SiteData.getTheme());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        userMenuItem = menu.getItem(0);
        // setupUserMenu stores the user data as this tag, so a non-null tag means user data has
        // been received.
        if (findViewById(R.id.anchor).getTag() != null) {
            MenuData userData = (MenuData) findViewById(R.id.anchor).getTag();
            userMenuItem.setEnabled(true);
            String title = userData.getLabel();
            // Falls back to the title when the menu data has no label.
            if (title == null) {
                title = userData.getTitle();
            }
            userMenuItem.setTitle(title);
            MenuItemCompat.setContentDescription(userMenuItem, title);

            // prefer the downloaded profile image, else the themed default icon
            if (drawerLayout.getTag(R.id.drawer_layout) != null) {
                // UserMenuIconCallback stores the downloaded avatar under this key.
                userMenuItem.setIcon((Drawable) drawerLayout.getTag(R.id.drawer_layout));
            } else {
                SiteTheme theme = SiteData.getTheme();
                // Lowercasing with Locale.ENGLISH keeps the comparison independent of the device
                // locale, so "Dark" or "DARK" also select the dark icon.
                if (theme != null && theme.style != null && theme.style.toLowerCase(Locale.ENGLISH).equals("dark")) {
                    userMenuItem.setIcon(R.drawable.menu_user_dark);
                } else {
                    userMenuItem.setIcon(R.drawable.menu_user);
                }
            }
            if (userMenuItem != null && userMenuItem.getIcon() != null) {
                userMenuItem.getIcon().invalidateSelf();
            }
        } else if (SiteData.getNavigationMenu() == null) {
            userMenuItem.setEnabled(false);
            Timber.d("Navigation menu data is null, disabling user menu");
        }
        if (leftDrawerList != null) {
            leftDrawerList.invalidate();
        }
        leftDrawer.invalidate();
        // Returning true keeps the menu displayed.
        return true;
    }

    public abstract void menuClick(View view);

    public abstract void runSearch(WebViewHost anchor);

    public void showBottomLoader() {
        // The indefinite duration keeps the loader visible until it is dismissed.
        showBottomLoader(BaseTransientBottomBar.LENGTH_INDEFINITE);
    }

    /**
     * Shows a loading snackbar at the bottom of the content frame, unless one is already showing.
     *
     * @param duration snackbar duration
     */
    public void showBottomLoader(int duration) {
        // No loader is shown while the activity is finishing.
        if (!isFinishing()) {
            if (snackbar != null && snackbar.isShown()) {
                Timber.d("skip show loader");
                return;
            }
            FrameLayout contentFrame = findViewById(R.id.content_frame);
            Context context = contentFrame.getContext();
            // Inflated with the frame's layout params but not attached to it; the snackbar adds
            // the view itself.
            View content = LayoutInflater.from(contentFrame.getContext()).inflate(R.layout.snackbar_loader, contentFrame, false);
            BusyBoxSnackbar.ProgressCallback progressCallback = new BusyBoxSnackbar.ProgressCallback(content);
            BusyBoxSnackbar busyBoxSnackbar = new BusyBoxSnackbar(context, contentFrame, content, progressCallback);
            busyBoxSnackbar.setDuration(duration);
            snackbar = busyBoxSnackbar;

            // Zero padding lets the loader layout fill the snackbar.
            snackbar.getView().setPadding(0, 0, 0, 0);
            snackbar.show();
        } else {
            Timber.d("skip show loader");

        }
    }

    /**
     * Closes the drawer and returns the WebViewHost stored on the clicked view.
     *
     * @param v the view passed to menuClick
     * @return the WebViewHost or null
     */
    public WebViewHost getMenuTagKgoUrl(View v) {
        if (v.getTag() != null) {
            throw new NullPointerException();
        }
        drawerLayout.closeDrawer(leftDrawer);
        // Returns null when the clicked view has no tag under the left_drawer_list key.
        return (WebViewHost) v.getTag(R.id.left_drawer_list);
    }

    @Override
    public void onSiteThemeUpdated() {
        // get the current theme
        Timber.d("Theme changed, updating app");
        SiteTheme theme = SiteData.getTheme();

        // The navigation icon is tinted even when there is no toolbar or theme; the rest of this
        // method needs both.
        applyThemeToNavigationIcon(theme);

        // update action bar based on new theme
        if (toolbar != null && theme != null) {

            ThemeSupport.Companion.updateTheme(theme);

            // update title
            toolbar.setTitleTextColor(theme.titleColor);

            String title;
            // The task description requires a string label, so a null activity title becomes "".
            if (getTitle() == null) {
                title = "";
            } else {
                title = getTitle().toString();
            }
            // Sets the label and primary color used for this task in the recents screen.
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(title, null, theme.primaryColor);
            this.setTaskDescription(taskDescription);

            // update background colors
            drawerLayout.setBackgroundColor(theme.backgroundColor);
            leftDrawer.setBackgroundColor(theme.backgroundColor);
            leftDrawerList.setBackgroundColor(theme.backgroundColor);

            // reapply the stored menu data
            if (SiteData.getNavigationMenu() != null) {
                navigationMenuUpdate(SiteData.getNavigationMenu());
            }
            if (SiteData.getUserMenu() != null) {
                userMenuUpdate(SiteData.getUserMenu());
            }

            // invalidate everything that uses theme data
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Timber.d("Invalidating menus");
                    toolbar.invalidate();
                    supportInvalidateOptionsMenu();
                }
            });
        } else {
            Timber.w("No action bar, no change");
        }
    }






    @Override
    public void finish() {
        super.finish();

        // Cancelling stops pending image loads from touching this activity's views after it
        // finishes.
        Picasso.get().cancelRequest(userMenuIconCallback);
        Picasso.get().cancelRequest(navigationIconCallback);
        SiteData.listeners.remove(this);

    }








    @Override
    public void userMenuUpdate(final MenuData userData) {

        Timber.d("Updating the user menu");
        // Null data is logged and ignored, and any previously stored user menu stays in place.
        if (userData != null) {
            setupUserMenu(userData);
            supportInvalidateOptionsMenu();
        } else {
            Timber.d("userMenuUpdate received null data");
        }

    }

    public void setupUserMenu(MenuData userData) {
        String url = TordelorApplication.tordelorUrl;


        // Until the application URL is set, the data is not stored, so onPrepareOptionsMenu still
        // sees no user data.
        if (url == null) {
            Timber.i("setupUserMenu(), returning because Hello is not complete");
            return;
        }
        // onPrepareOptionsMenu reads the user menu from the anchor's tag; the avatar, once
        // loaded, becomes the user item's icon.
        findViewById(R.id.anchor).setTag(userData);
        // When the avatar loads, UserMenuIconCallback stores it and invalidates the menu, and the
        // next onPrepareOptionsMenu shows it in place of the default icon.
        if (userData.iconUrl != null) {
            Picasso.get().load(userData.iconUrl).into(userMenuIconCallback);
        }
    }

    /**
     *
     * @param navigationData primary menu navigation data object
     */
    @Override
    public void navigationMenuUpdate(final MenuData navigationData) {

        Timber.d("Updating the navigation menu");

        if (navigationData != null) {
            setupNavigationMenu(navigationData);
            supportInvalidateOptionsMenu();
        } else {
            Timber.d("navigationMenuUpdate received null data");
        }


    }

    public void setupNavigationMenu(final MenuData navigationData) {
        Timber.d("Setting up navigation menu");
        String url = TordelorApplication.tordelorUrl;


        if (url == null) {
            Timber.i("setupNavigationMenu(), returning because Hello is not complete");
            return;
        }
        // A new adapter is built on every call; each row click is forwarded to the subclass's
        // menuClick.
        leftDrawerList.setAdapter(new DrawerMenuAdapter(navigationData.items, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuClick(view);
            }
        }));
        if (navigationData.iconUrl != null) {
            // A successful load replaces the toolbar's navigation icon.
            Picasso.get().load(navigationData.iconUrl).into(navigationIconCallback);
        }
    }

    /**
     * Tints the toolbar navigation icon for the given theme.
     *
     * @param theme current theme
     */
    public final void applyThemeToNavigationIcon(SiteTheme theme) {
        // Nothing is tinted when there is no toolbar or it has no navigation icon.
        Drawable navigationTarget = getToolbar() != null ? getToolbar().getNavigationIcon() : null;
        if (navigationTarget != null) {

            // The icon is black only for a "dark" style in any letter case; a null theme, a null
            // style or any other style gives white. For example, style "Light" gives white and
            // "DARK" gives black.
            if((theme ==null || theme.style == null) || (!theme.style.toLowerCase(Locale.ENGLISH).equals("dark"))){

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navigationTarget.setTint(Color.WHITE);

                    }
                });
            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navigationTarget.setTint(Color.BLACK);
                    }
                });
            }
        }
        // Runs even when the theme is null or no icon was tinted.
        ThemeSupport.Companion.updateTheme(theme);
    }

    /**
     * Fetches the navigation menu in the background.
     */
    public static final class FetchNavigationMenuTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... nothing) {
            // Does nothing when AppConfig is not ready; the task returns no result of its own.
            if (AppConfig.isReady()) {
                new MenuFetcher("navigation").fetch();
                Timber.d("Fetch navigation menu");
            }
            return null;
        }
    }

    /**
     * Fetches the user menu in the background.
     */
    public static final class FetchUserMenuTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... nothing) {
            // Does nothing when AppConfig is not ready; the task returns no result of its own.
            if (AppConfig.isReady()) {
                new MenuFetcher("user").fetch();
                Timber.d("Fetch user menu");
            }
            return null;
        }

    }

    /**
     * Stores the loaded profile image as the user menu icon.
     */
    private final class UserMenuIconCallback implements Target {

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            //ignored
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            Timber.e("picasso profile usermenu callback fail");
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // The drawable is stored under the drawer_layout key, and invalidating the menu lets
            // onPrepareOptionsMenu set it as the user item's icon.
            drawerLayout.setTag(R.id.drawer_layout, new BitmapDrawable(getResources(), bitmap));
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * Sets the loaded image as the toolbar navigation icon.
     */
    private final class NavigationIconCallback implements Target {

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            //ignored
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            Timber.e("picasso profile navtarget callback fail");
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // The loaded image replaces the navigation icon without any theme tint being applied
            // here.
            toolbar.setNavigationIcon(new BitmapDrawable(getResources(), bitmap));
        }
    }

}
