package app.message

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityLifecycleMonitor

/** How a message looks. */
enum class DialogStyle { ErrorAppearance }

/** A button of a message and what it does. */
class DialogButton(val text: String, val action: () -> Unit)

/** A message to show over the page. */
class DialogConfig(val message: String, val button: DialogButton?, val style: DialogStyle)

/** A message on screen. */
class MessageDialog(private val dialog: Dialog) {
    fun dismiss() = dialog.dismiss()
}

/**
 * Shows messages about a page over the current activity, such as a page that failed to load with
 * a button to load it again.
 */
class TransientMessageHelper(private val activityLifecycleMonitor: ActivityLifecycleMonitor) {

    /** Shows [config]; null when no activity is on screen. Call on the main thread. */
    fun show(config: DialogConfig): MessageDialog? {
        val activity = activityLifecycleMonitor.topActivity.value ?: return null
        val builder = AlertDialog.Builder(activity).setMessage(config.message)
        config.button?.let { button -> builder.setPositiveButton(button.text) { _, _ -> button.action() } }
        return MessageDialog(builder.show())
    }
}
