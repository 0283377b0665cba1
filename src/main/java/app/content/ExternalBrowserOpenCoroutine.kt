package app.content

import android.content.Intent
import android.net.Uri

class ExternalBrowserOpenCoroutine(
    private val opener: ExternalBrowserContentOpener,
    private val url: String,
) {
    /**
     * Throws ActivityNotFoundException when no installed app can handle the parsed URL.
     */
    suspend operator fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        opener.openInExternalBrowser.invoke().startActivity(intent)
    }
}
