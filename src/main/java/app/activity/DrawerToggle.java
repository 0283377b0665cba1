package app.activity;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.data.MenuData;
import welbemex.tordelor.views.Toolbar;

public final class DrawerToggle extends h.c_2 {
    public final MenuBaseActivity activity;

    public DrawerToggle(MenuBaseActivity menuActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar);
        this.activity = menuActivity;
    }

    @Override
    public final void c(View drawerView) {
        // Pins the slide offset to 1.0 before acting on the opened drawer.
        super.e(1.0f);
        if (this.e) {
            this.a.d(this.g);
        }

        //Need to check again to ensure menu has been fetched
        if (MenuData.getNavigationMenu() == null) {
            new MenuBaseActivity.FetchMenuTask().execute();
        } else {
            activity.supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void d(View drawerView) {
        // Resets the slide offset to 0.0, then rebuilds the options menu for the closed state.
        super.e(0.0f);
        if (this.e) {
            this.a.d(this.f);
        }
        activity.supportInvalidateOptionsMenu();
    }
}
