/*
 * Answers ResourceProvider calls from the wrapped Android Resources; getDrawable ignores them and
 * returns a new white ColorDrawable on each call.
 */
package app.resources

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * The [ResourceProvider] over the application's Resources.
 */
class ResourcesWrapper(private val resources: Resources) : ResourceProvider {

    /**
     * With no arguments the unformatted getString is used, so a literal percent sign in the string
     * is never read as a format specifier.
     */
    override fun getString(id: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) resources.getString(id) else resources.getString(id, *formatArgs)

    @Suppress("DEPRECATION")
    override fun getColor(id: Int): Int = resources.getColor(id)

    override fun getInteger(id: Int): Int = resources.getInteger(id)

    override fun getDimension(id: Int): Float = resources.getDimension(id)

    /**
     * Sp become pixels through density and font scale: 10 sp at density 2, scale 1, gives 20.
     */
    override fun scaleTextSize(size: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics)

    override fun getDrawable(): Drawable = ColorDrawable(Color.WHITE)
}

/**
 * The name the container builds the resource provider under.
 */
typealias AndroidResourceProvider = ResourcesWrapper
