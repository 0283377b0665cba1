/*
 * A ViewBinding holding no views; getRoot always returns null, so callers must expect a null root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class NullViewBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        return null;
    }
}
