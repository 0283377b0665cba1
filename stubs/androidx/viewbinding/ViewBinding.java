/*
 * Stand-in for AndroidX's androidx.viewbinding.ViewBinding, which no registry reachable here
 * serves: the one member the app's bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

/** A generated binding of a layout: the root view of the views it holds. */
public interface ViewBinding {
    /** Returns the layout's root view. */
    View getRoot();
}
