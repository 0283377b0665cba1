/*
 * Opens a URL outside the app by building an ACTION_VIEW intent for it and starting that intent
 * through the object that opener.openInExternalBrowser supplies. It can also be launched directly
 * as a coroutine block.
 */
package app.content

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ExternalBrowserOpenCoroutine(
    private val opener: ExternalBrowserContentOpener,
    private val url: String,
) : suspend (CoroutineScope) -> Unit {
    /** For Java callers that launch it as a coroutine block. */
    constructor(opener: ExternalBrowserContentOpener, url: String, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
        this(opener, url)

    /**
     * The scope is ignored, so launching this object runs the same body as the no-argument invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        opener.openInExternalBrowser.invoke().startActivity(intent)
    }
}
