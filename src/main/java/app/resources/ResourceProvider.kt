package app.resources

import android.graphics.drawable.Drawable

/**
 * The app's resources as view models and parsers read them, without a Context.
 */
interface ResourceProvider {

    fun getString(id: Int, vararg formatArgs: Any?): String

    fun getColor(id: Int): Int

    fun getInteger(id: Int): Int

    /**
     * A dimension in pixels.
     */
    fun getDimension(id: Int): Float

    /**
     * A text size in scaled pixels, turned into pixels for this screen and the user's font scale.
     */
    fun scaleTextSize(size: Float): Float

    /**
     * A new white drawable for a menu background, which callers tint with a colour filter.
     */
    fun getDrawable(): Drawable
}
