package app.content

import app.binding.ContentScreenViewModel
import app.content.stack.CacheAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first

/**
 * Replaces the pipelines of [controller] with those of [state], loads each of them and passes
 * their view models and the active index to the tabbed content view model.
 */
internal suspend fun CoroutineScope.updatePipelines(
	controller: ContentPipelineController,
	state: PipelineState
) {

	//Clear any retained state from previous pipeline invocation.
	controller.contentRequestViewModelLookup.send(CacheAction.ClearAll.INSTANCE)

	//Set new pipelines AND new viewModels.
	val viewModels = state.pipelines.map { ContentPipelineController.PipelineViewModel(it, ContentScreenViewModel()) }
	controller.pipelines = viewModels

	// Loads run in a child of the receiver scope, so the pages and selection below are set without
	// waiting for them.
	launch {
		//Initial load; non-cancellable. [Pair] of current request to Deferred result.
		//Pairing with the previous request lets us skip the request that has already been loaded.
		val initialLoadLatch = mutableListOf<Pair<ContentRequest, Deferred<Unit>>>().apply {
			// The first pipeline's load is awaited inside the loop, so later requests are read and
			// started only after it finishes.
			viewModels.forEachIndexed { index, viewModel ->
				val request = viewModel.pipeline.creator.stateFlow.first()
				val result = async { controller.runPipeline(request, viewModel) }

				//Wait here for the first load to complete.
				if(index == 0) result.await()

				add(request to result)
			}
		}

		//Subsequent loads are cancellable i.e. backed by a [collectLatest]
		viewModels.forEachIndexed { index, viewModel ->
			val latestPair = initialLoadLatch[index]
			// Only leading values that are this very request are skipped, so a refresh or a later return to the same
			// request loads again.
			val latestRequest = latestPair.first

			launch {
				viewModel.pipeline.creator.stateFlow
					.dropWhile { it === latestRequest }
					.collectLatest { controller.runPipeline(it, viewModel) }
			}
		}
	}

	state.activePipelineIndex.also { activeIndex ->
		controller.tabbedContentViewModel.pages.value = viewModels.map { it.contentViewModel }
		controller.tabbedContentViewModel.selectedIndex.value = activeIndex
		controller.tabbedContentViewModel.selectedIndex.value = activeIndex
	}

}

/** The update of [controller]'s pipelines to [state], as a block for coroutineScope. */
internal fun PipelineUpdateJob(controller: ContentPipelineController, state: PipelineState): suspend CoroutineScope.() -> Unit =
	{ updatePipelines(controller, state) }
