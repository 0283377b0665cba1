package app.bridge

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.web.WebViewHost
import org.json.JSONObject

/**
 * `dialog/share`: offers the page's `text` (and `url`, on a line of its own) to the apps that
 * share, under the `title`; the page gets an empty answer once the share sheet closes.
 */
class ShareHandler(
    link: WebViewHost,
    activity: AppCompatActivity,
    bridge: JavaScriptBridge,
) : BridgeCommandHandler(link, activity, bridge) {
    override suspend fun handle() {
        val text = listOfNotNull(link.getParameter("text"), link.getParameter("url")).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
            .putExtra(Intent.EXTRA_SUBJECT, link.getParameter("subject"))
        startForResult(Intent.createChooser(send, link.getParameter("title"))) { _, _ -> respond(JSONObject()) }
    }
}
