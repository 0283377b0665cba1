/*
 * Logs a failed content request, runs an optional caller hook, then shows a generic error alert on
 * the main thread. Cancellation is rethrown after a warning so the coroutine stays cancelled. The
 * dialog field, locked on this handler, keeps a second alert from opening over one still showing.
 */
package app.content.error

import android.app.Dialog
import com.morganstanleysample.app.R
import app.resources.ResourceProvider
import app.host.HostActivity
import java.util.concurrent.CancellationException
import app.dialogs.DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ContentRequestErrorHandler(
    private val resourceProvider: ResourceProvider,
    private val activityProvider: suspend () -> HostActivity
) {
    // It is only used in the functions below with synchronized(this)
    private var dialog: Dialog? = null

    suspend fun handleContentRequestError(cause: Throwable, customErrorHandling: (suspend () -> Unit)?) {
        if (cause is CancellationException) {
            Timber.w(cause, "CancellationException with content request")
            throw cause
        }
        Timber.e(cause, "Error with content request")
        // The hook runs before the dialog, and an exception it throws propagates and skips the
        // dialog.
        customErrorHandling?.invoke()
        showErrorDialog()
    }

    /** Same as [handleContentRequestError]. */
    suspend fun handle(cause: Throwable, customErrorHandling: (suspend () -> Unit)?) =
        handleContentRequestError(cause, customErrorHandling)

    internal suspend fun showErrorDialog() {
        // The activity is resolved in the caller's context before switching to the main thread.
        val activity = activityProvider.invoke()
        withContext(Dispatchers.Main) {
            synchronized(this@ContentRequestErrorHandler) {
                // Only one error dialog is shown at a time
                if (dialog?.isShowing == true) return@withContext
                // The returned dialog is stored so the next call can check whether it is still
                // showing.
                dialog = DialogHelper.showAlertWithClickListener(
                    activity,
                    resourceProvider.getString(R.string.generic_error_page_title),
                    resourceProvider.getString(R.string.generic_error_description),
                    ErrorDialogClickListener()
                )
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        init {
            "ContentRequestErrorHandler".take(23)
        }
    }
}
