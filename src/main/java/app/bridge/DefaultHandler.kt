package app.bridge

import androidx.appcompat.app.AppCompatActivity
import app.error.ErrorInfo
import app.web.WebViewHost

/** Answers a command that the app does not know with an error, so that the page is not left waiting. */
class DefaultHandler(
    link: WebViewHost,
    activity: AppCompatActivity,
    bridge: JavaScriptBridge,
) : BridgeCommandHandler(link, activity, bridge) {
    override suspend fun handle() =
        fail(ErrorInfo(UNSUPPORTED, "Unsupported", "Unsupported command: ${link.type()}${link.path().orEmpty()}"))

    companion object {
        /** The error code of a command that the app does not support. */
        const val UNSUPPORTED = 255
    }
}
