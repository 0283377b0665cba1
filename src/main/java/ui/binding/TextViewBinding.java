/*
 * Wraps a caller-built TextView as a ViewBinding; the label is the whole binding and the root that
 * getRoot returns.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {

    @NonNull
    public final TextView label;

    public TextViewBinding(@NonNull TextView label) {
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.label;
    }
}
