/*
 * Tints a drawable with one solid color using SRC_ATOP, so the color replaces every drawn pixel
 * while the drawable's own alpha is kept.
 */
package toolbar;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class DrawableTintKt {
    public static final void applyTint(Drawable drawable, int color) {
        ColorFilter colorFilter;
        // BlendModeColorFilter needs API 29; older devices get the matching PorterDuff filter.
        if (Build.VERSION.SDK_INT >= 29) {
            BlendMode blendMode = BlendMode.SRC_ATOP;
            colorFilter = blendMode != null ? new BlendModeColorFilter(color, blendMode) : null;
        } else {
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            colorFilter = mode != null ? new PorterDuffColorFilter(color, mode) : null;
        }
        drawable.setColorFilter(colorFilter);
    }
}
