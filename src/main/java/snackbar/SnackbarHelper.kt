package snackbar

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.content.ContentSnackbar
import com.morganstanleysample.app.R

/**
 * Shows progress snackbars over the current activity's content, above the view with
 * [anchorViewId] (the bottom navigation) when the activity has one.
 */
class SnackbarHelper(
    private val getActivity: suspend () -> Activity,
    private val anchorViewId: Int,
) {
    /** A [message], with a busy spinner when [busy]. */
    class Options(val message: String, val busy: Boolean)

    /** Shows a snackbar that stays until it is dismissed; call on the main thread. */
    suspend fun show(options: Options): ContentSnackbar {
        val activity = getActivity()
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)
        val view = LayoutInflater.from(activity).inflate(R.layout.content_snackbar, parent, false)
        view.findViewById<TextView>(R.id.snack_text)!!.text = options.message
        view.findViewById<View>(R.id.snack_busyBox)!!.visibility = if (options.busy) View.VISIBLE else View.GONE
        return ContentSnackbar(activity, parent, view, ContentSnackbar.SnackbarAnimator(view)).apply {
            duration = ContentSnackbar.LENGTH_INDEFINITE
            activity.findViewById<View>(anchorViewId)?.let { anchorView = it }
            show()
        }
    }
}
