package ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of internal_browser_control_view_model, the internal browser's control bar: back,
 * forward, open in the external browser and refresh.
 */
public final class BrowserControlBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton forwardButton;

    @NonNull
    public final ImageButton openExternalButton;

    /**
     * The open-in-browser button again, under the name the tint binder reads.
     */
    @NonNull
    public final ImageButton externalButton;

    @NonNull
    public final ImageButton refreshButton;

    public BrowserControlBinding(@NonNull LinearLayout root, @NonNull ImageButton backButton, @NonNull ImageButton forwardButton, @NonNull ImageButton openExternalButton, @NonNull ImageButton refreshButton) {
        this.root = root;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.openExternalButton = openExternalButton;
        this.externalButton = openExternalButton;
        this.refreshButton = refreshButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
