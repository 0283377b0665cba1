package app.binding

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DownloadRequestCoroutine(
    private val viewModel: WebViewViewModel,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    /** The form a Java caller launches: the continuation is the coroutine's, given when it starts. */
    constructor(viewModel: WebViewViewModel, url: String, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(viewModel, url)

    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * The URL is passed through unchanged; run suspends for as long as makeDownloadRequest does.
     */
    suspend fun run() { viewModel.makeDownloadRequest(url) }
}
