/*
 * Holds a caller-built header row: a LinearLayout container with an icon and a label, the
 * container serving as the root that getRoot returns. Nothing is inflated or checked here; the
 * caller supplies all three views.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NavigationHeaderBinding implements ViewBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    public NavigationHeaderBinding(@NonNull LinearLayout container, @NonNull ImageView icon, @NonNull TextView label) {
        this.container = container;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.container;
    }
}
