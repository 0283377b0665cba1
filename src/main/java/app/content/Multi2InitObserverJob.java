/*
 * Decides, whenever a ViewModel event arrives, whether to reload the active web page. It looks up
 * the selected pipeline in the controller's list by the selected index from pipelineStates. It
 * reloads the active WebViewViewModel only if that pipeline does not preserve state and the page
 * config asks to reload on show. The event value itself is ignored.
 */
package app.content;

import androidx.lifecycle.ViewModel;
import app.binding.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import webpage.PageConfig;

@DebugMetadata(c = "welbemex.tordelor.content.Multi2$init$5", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitObserverJob extends SuspendLambda implements Function2<ViewModel, Continuation<? super Unit>, Object> {
    public final ContentPipelineController owner;

    public Multi2InitObserverJob(ContentPipelineController contentPipelineController, Continuation<? super Multi2InitObserverJob> continuation) {
        super(2, (Continuation) continuation);
        this.owner = contentPipelineController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new Multi2InitObserverJob(this.owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(ViewModel viewModel, Continuation<? super Unit> continuation) {
        return ((Multi2InitObserverJob) (Object) create(viewModel, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ContentPipelineController contentPipelineController = this.owner;
        // getOrNull turns an index outside the list into null, which counts as not preserving
        // state. With two pipelines and selectedIndex 2, the flag stays false and the page config
        // alone decides.
        ContentPipelineController.PipelineViewModel pipelineViewModel = CollectionsKt.getOrNull(contentPipelineController.pipelines, ((PipelineState) contentPipelineController.pipelineStates.getValue()).selectedIndex);
        boolean z = false;
        if (pipelineViewModel != null && pipelineViewModel.preserveState) {
            z = true;
        }
        WebViewViewModel webViewViewModel = (WebViewViewModel) this.owner.activePipelineState.getValue();
        if (webViewViewModel != null) {
            // Reload only when the selected pipeline keeps no state and the page asks for it.
            PageConfig page;
            if (z || (page = webViewViewModel.pageState.page) == null || !page.reloadOnShow) {
                // Clearing the model here folds all three skip cases into the single check below:
                // a preserving pipeline, no page config, or reloadOnShow false.
                webViewViewModel = null;
            }
            if (webViewViewModel != null) {
                WebViewViewModel.reload(webViewViewModel, null, 3);
            }
        }
        return Unit.INSTANCE;
    }
}
