/*
 * Emits the built tab pipelines and an index to the controller's request channel as one
 * PipelineState; the scope argument is not read.
 */
package app.content

import app.content.pipeline.WebViewPipeline
import kotlinx.coroutines.CoroutineScope

internal class UpdateConfigsContinuation(
    private val multi: MultiContentController,
    private val configs: List<WebViewPipeline>,
    private val index: Int
) {
    suspend fun invoke(scope: CoroutineScope): Unit =
        multi.requestChannel.emit(PipelineState(configs, index))
}
