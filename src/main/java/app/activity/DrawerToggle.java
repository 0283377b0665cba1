package app.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import app.data.MenuData;

import com.morganstanleysample.app.R;

import welbemex.tordelor.views.Toolbar;

public final class DrawerToggle extends ActionBarDrawerToggle {
    public final MenuBaseActivity activity;

    public DrawerToggle(MenuBaseActivity menuActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        this.activity = menuActivity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // The base class pins the slide offset to 1.0 and sets the close description first.
        super.onDrawerOpened(drawerView);

        //Need to check again to ensure menu has been fetched
        if (MenuData.getNavigationMenu() == null) {
            new MenuBaseActivity.FetchNavigationMenuTask().execute();
        } else {
            activity.supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        // The base class resets the slide offset to 0.0 and sets the open description; then the
        // options menu is rebuilt for the closed state.
        super.onDrawerClosed(drawerView);
        activity.supportInvalidateOptionsMenu();
    }
}
