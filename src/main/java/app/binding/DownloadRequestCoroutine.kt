package app.binding

class DownloadRequestCoroutine(
    private val viewModel: WebViewViewModel,
    private val url: String
) {
    /**
     * The URL is passed through unchanged; run suspends for as long as makeDownloadRequest does.
     */
    suspend fun run() { viewModel.makeDownloadRequest(url) }
}
