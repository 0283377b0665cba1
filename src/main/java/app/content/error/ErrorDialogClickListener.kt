/*
 * Dismisses the dialog it is attached to on any button, ignoring which one was pressed.
 */
package app.content.error

import android.content.DialogInterface

/** Closes the error dialog. */
class ErrorDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
