package app.bridge

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.alerts.DialogShower
import app.dialogs.ChoiceDialogFragment
import app.web.WebViewHost
import org.json.JSONObject
import java.util.UUID

/**
 * `dialog/alert` and `dialog/action`: shows the page's `title` and `message` with its `button`
 * labels (the link repeats the parameter once for each) and answers with `{"button": index}` of
 * the one tapped. An alert shows up to three buttons (OK when it gives none); an action lists
 * them all in a choice dialog.
 */
class AlertHandler(
    link: WebViewHost,
    activity: AppCompatActivity,
    bridge: JavaScriptBridge,
) : BridgeCommandHandler(link, activity, bridge) {
    override suspend fun handle() {
        val title = link.getParameter("title")
        val message = link.getParameter("message")
        val labels = link.parameters["button"].orEmpty().filterNotNull()
        if (link.path() == "/action") {
            // The fragment finds the bridge by this id, even after it is rebuilt.
            val registryId = UUID.randomUUID().toString()
            BridgeRegistry.bridges[registryId] = bridge
            ChoiceDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArray("e", labels.toTypedArray())
                    putString("title", title)
                    putString("message", message)
                    putString("javaScriptWebBridgeRegistryId", registryId)
                    putInt("statusCallback", callbackId)
                }
            }.show(activity.supportFragmentManager, "choice_dialog")
            return
        }
        val whiches = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
        val dialog = AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).create()
        labels.ifEmpty { listOf(activity.getString(android.R.string.ok)) }.take(whiches.size).forEachIndexed { index, label ->
            dialog.setButton(whiches[index], label) { _, _ -> respond(JSONObject().put("button", index)) }
        }
        DialogShower.show(dialog)
    }
}
