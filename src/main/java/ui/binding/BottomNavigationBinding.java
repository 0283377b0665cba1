/*
 * Wraps an already-built BottomNavigationView as a ViewBinding. The view passed to the constructor
 * is the only field and is also the root that getRoot returns; no inflation or child lookup
 * happens here.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavigationBinding implements ViewBinding {

    @NonNull
    public final BottomNavigationView bottomNavigation;

    public BottomNavigationBinding(@NonNull BottomNavigationView bottomNavigation) {
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.bottomNavigation;
    }
}
