package app.content

/**
 * Switches to the first tab, then forces every pipeline that the switch did not refresh
 * back to its root URL.
 */
suspend fun refreshAllToRootContent(multi: Multi) {
    // The switch refreshes the first tab only when it is the one shown; else the loop does.
    val firstShown = multi.state.value.activePipelineIndex == 0
    multi.switchToTab(0, true, true)
    for ((index, pipeline) in multi.state.value.pipelines.withIndex()) {
        if (index == 0 && firstShown) continue
        multi.refreshPipeline(pipeline, forceUrl = true)
    }
}
