package modal

import androidx.fragment.app.DialogFragment
import app.content.ContentRequest

/**
 * Shows content requests in a modal dialog over the current screen, and knows the dialog that is
 * open, so that clearing the app's data can close it.
 */
abstract class ModalHost {
    /** The modal dialog on screen; null when none is open. */
    @JvmField
    var currentDialog: DialogFragment? = null

    /** Opens a modal dialog with [request] at the bottom of its own content stack. */
    abstract fun show(request: ContentRequest)

    /** Opens [request] as [show] does, under the name the container's Java lambdas call. */
    fun display(request: ContentRequest) = show(request)
}
