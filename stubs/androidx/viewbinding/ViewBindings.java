/*
 * Stand-in for AndroidX's androidx.viewbinding.ViewBindings, which no registry reachable here
 * serves: the one member the app's layout inflaters call.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Lookups that generated bindings use to find their views. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Returns the view with the given id below one of the root's children, or null. The root itself
     * is not matched, since a binding looks up the views inside its layout.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
