package app.pipeline

import app.content.pipeline.ContentPipeline
import app.content.pipeline.ContentRequestIntake
import app.content.pipeline.ContentRequestResult
import app.content.stack.PopState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/** The changes of a content stack, as a pipeline follows them. */
class WebViewEventFlow(private val events: Flow<PopState>) : Flow<PopState> {
    override suspend fun collect(collector: FlowCollector<PopState>) = events.collect(collector)
}

/** Hands each change of a pipeline's stack to the pipelines' factory. */
class WebViewEventHandler(
    private val factory: ContentPipeline,
    private val intake: ContentRequestIntake,
    private val reportError: (ContentRequestResult.NotHandled) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (PopState) -> Unit {
    override suspend fun invoke(popState: PopState) = factory.onPopContent(popState, intake, reportError)
}
