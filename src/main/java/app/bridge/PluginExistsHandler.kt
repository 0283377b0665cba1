package app.bridge

import androidx.appcompat.app.AppCompatActivity
import app.login.PluginRegistry
import app.web.WebViewHost
import org.json.JSONObject

/** `plugin_exists/<name>?version=...`: tells the page whether the app has that plug-in, at that version or later. */
class PluginExistsHandler(
    link: WebViewHost,
    activity: AppCompatActivity,
    bridge: JavaScriptBridge,
) : BridgeCommandHandler(link, activity, bridge) {
    override suspend fun handle() {
        val plugin = PluginRegistry.findPlugin(link.getKey(), link.getParameter("version") ?: "1")
        respond(JSONObject().put("exists", plugin != null))
    }
}
