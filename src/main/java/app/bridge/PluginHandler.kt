package app.bridge

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.error.ErrorInfo
import app.login.PluginRegistry
import app.plugin.ActivityPluginTarget
import app.web.WebViewHost
import org.json.JSONObject

/**
 * `plugin/<name>?version=...`: opens the plug-in's activity with the link's other parameters as
 * extras, and answers the page with what the plug-in returns: `resultCode` and the string extras
 * of its result as `data`. A plug-in that the app lacks is answered as an unsupported command.
 */
class PluginHandler(
    link: WebViewHost,
    activity: AppCompatActivity,
    bridge: JavaScriptBridge,
) : BridgeCommandHandler(link, activity, bridge) {
    override suspend fun handle() {
        val name = link.getKey()
        val plugin = PluginRegistry.findPlugin(name, link.getParameter("version") ?: "1") as? ActivityPluginTarget
            ?: return fail(ErrorInfo(DefaultHandler.UNSUPPORTED, "Unsupported", "No plug-in named $name"))
        val intent = Intent(activity, plugin.contextClass)
        link.parameters.filterKeys { it != "callback" }.forEach { (key, values) -> intent.putExtra(key, values.firstOrNull()) }
        startForResult(intent) { data, resultCode ->
            val extras = JSONObject()
            data?.extras?.let { bundle -> bundle.keySet().forEach { extras.put(it, bundle.get(it)?.toString()) } }
            respond(JSONObject().put("resultCode", resultCode).put("data", extras))
        }
    }
}
