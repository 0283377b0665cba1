package app.content.error

import android.content.DialogInterface

/** The button of the content error dialog: it closes the dialog. */
class ErrorDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
