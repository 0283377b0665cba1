package app.browser

import app.content.PipelineState
import app.content.pipeline.WebViewPipeline

/** Finds pipelines in the tabs' state. */
object PipelineLookup {
    /** The active tab's pipeline; null while there is none (no tabs yet, or index -1). */
    @JvmStatic
    fun activePipeline(state: PipelineState): WebViewPipeline? = state.pipelines.getOrNull(state.activePipelineIndex)
}
