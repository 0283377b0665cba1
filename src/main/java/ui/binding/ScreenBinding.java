/*
 * Inflates screen_view_model with no parent and binds the screen's skeleton: a constraint-layout
 * root, a drawer, and frames for the toolbar, content, bottom navigation and navigation menu.
 * Eight children are looked up by id in a fixed nested order; the anchor, the app bar layout and a
 * custom-view frame are checked for presence but not kept. The first lookup that fails stops the
 * chain and its id is reported by resource name in a NullPointerException.
 */
package ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.morganstanleysample.app.R;

public final class ScreenBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The root again, under the name the screen binder reads.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout bottomNavigation;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final DrawerLayout navigationDrawer;

    @NonNull
    public final FrameLayout navigationMenuContainer;

    @NonNull
    public final FrameLayout toolbarContainer;

    public ScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bottomNavigation,
            @NonNull FrameLayout contentFrame,
            @NonNull DrawerLayout navigationDrawer,
            @NonNull FrameLayout navigationMenuContainer,
            @NonNull FrameLayout toolbarContainer) {
        this.rootView = rootView;
        this.root = rootView;
        this.bottomNavigation = bottomNavigation;
        this.contentFrame = contentFrame;
        this.navigationDrawer = navigationDrawer;
        this.navigationMenuContainer = navigationMenuContainer;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach false, the root gets no layout params from a parent and is
        // never added anywhere by this binding; the caller decides where it goes.
        View root = inflater.inflate(R.layout.screen_view_model, null, false);

        // Id of the first required view that was not found
        int missingId = R.id.anchor;

        // Each successful lookup moves missingId to the next id before testing it, so the message
        // names exactly the first view not found; e.g. if the anchor and app bar exist but
        // bottom_navigation does not, the message names bottom_navigation.
        if(ViewBindings.findChildViewById(root, R.id.anchor) != null) {
            missingId = R.id.app_bar_layout;

            // The app bar only has to exist; it is cast and then discarded, and the cast throws
            // ClassCastException if the view under that id is not an AppBarLayout.
            if((AppBarLayout) ViewBindings.findChildViewById(root, R.id.app_bar_layout) != null) {
                missingId = R.id.bottom_navigation;
                FrameLayout bottomNavigation = (FrameLayout) ViewBindings.findChildViewById(root, R.id.bottom_navigation);

                if(bottomNavigation != null) {
                    missingId = R.id.content_frame;
                    FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(root, R.id.content_frame);

                    if(contentFrame != null) {
                        missingId = R.id.navigation_drawer;
                        DrawerLayout navigationDrawer = (DrawerLayout) ViewBindings.findChildViewById(root, R.id.navigation_drawer);

                        if(navigationDrawer != null) {
                            missingId = R.id.navigation_menu_container;
                            FrameLayout navigationMenuContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.navigation_menu_container);

                            if(navigationMenuContainer != null) {
                                missingId = R.id.screen_view_model_custom_view;

                                // The custom-view frame is likewise required but not stored, so it
                                // cannot be reached through this binding.
                                if((FrameLayout) ViewBindings.findChildViewById(root, R.id.screen_view_model_custom_view) != null) {
                                    missingId = R.id.toolbar_container;
                                    FrameLayout toolbarContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.toolbar_container);

                                    if(toolbarContainer != null) {
                                        // The root is cast only here, after every lookup succeeds,
                                        // so a wrong root type shows up as a ClassCastException
                                        // only when all children were found.
                                        return new ScreenBinding((ConstraintLayout) root, bottomNavigation, contentFrame, navigationDrawer, navigationMenuContainer, toolbarContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached on any failed lookup; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
