/*
 * Picasso target that puts a loaded image onto one toolbar menu item. The placeholder is shown
 * while loading, and a loaded bitmap becomes the icon, tinted black or left untinted by the tinted
 * flag. After a load or a failure it empties the toolbar's tag slot
 * toolbar_user_menu_picasso_target.
 */
package toolbar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import com.morganstanleysample.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import kotlin.jvm.internal.Intrinsics;

import welbemex.tordelor.views.Toolbar;

public final class MenuIconTarget implements Target {
    public final Toolbar toolbar;
    public final MenuItem menuItem;
    public final boolean tinted;

    public MenuIconTarget(Toolbar toolbar, MenuItem menuItem, boolean tinted) {
        this.toolbar = toolbar;
        this.menuItem = menuItem;
        this.tinted = tinted;
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
        // Picasso may pass a null placeholder here; the icon is set either way.
        this.menuItem.setIcon(drawable);
    }

    /**
     * On failure the item keeps its current icon, such as the placeholder.
     */
    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // Clear the target stored on the toolbar.
        View view = this.toolbar;
        view.getTag(R.id.toolbar_user_menu_picasso_target);
        view.setTag(R.id.toolbar_user_menu_picasso_target, null);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Drawable drawable = null;
        // A null bitmap leaves drawable null, which removes the icon.
        if (bitmap != null) {
            Resources resources = this.toolbar.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            drawable = new BitmapDrawable(resources, bitmap);
            if (this.tinted) {
                DrawableTintKt.applyTint(drawable, Color.BLACK);
            } else {
                // Untinted icons drop any filter so the bitmap shows in its own colors.
                drawable.clearColorFilter();
            }
        }
        this.menuItem.setIcon(drawable);
        View view = this.toolbar;
        view.getTag(R.id.toolbar_user_menu_picasso_target);
        view.setTag(R.id.toolbar_user_menu_picasso_target, null);
    }
}
