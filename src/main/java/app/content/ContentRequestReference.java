/*
 * Bound function reference on a ContentPipelineController that shows a page title. It sets the
 * toolbar title, then, if the active pipeline has a content stack, switches to the main dispatcher
 * to run Multi2UpdateToolbarJob with that toolbar and stack. With no toolbar view model nothing
 * changes. With no active pipeline or stack, only the title is set.
 */
package app.content;

import app.browser.PipelineLookup;
import app.content.pipeline.WebViewPipeline;
import app.content.stack.ContentStack;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import toolbar.ToolbarViewModel;

public final class ContentRequestReference extends FunctionReferenceImpl implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        String title = (String) obj;
        Continuation continuation = (Continuation) obj2;
        ContentPipelineController multi2 = (ContentPipelineController) this.receiver;
        ToolbarViewModel toolbarViewModel = multi2.toolbarHost.getToolbarViewModel();
        Object result;
        if (toolbarViewModel == null) {
            result = Unit.INSTANCE;
        } else {
            // The title is set before the pipeline lookup, so it is applied even when no toolbar
            // job runs.
            toolbarViewModel.title.setValue(title);
            WebViewPipeline pipeline = PipelineLookup.activePipeline((PipelineState) multi2.pipelineState.state.getValue());
            if (pipeline != null) {
                ContentStack tabHandle = pipeline.pipelineContext;
                if (tabHandle != null) {
                    result = BuildersKt.withContext(Dispatchers.getMain(), new Multi2UpdateToolbarJob(toolbarViewModel, tabHandle, null), continuation);
                    // When withContext suspends, the suspended marker is passed back so the caller
                    // resumes later. Otherwise the job's result is replaced with Unit.
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                    return Unit.INSTANCE;
                }
            }
            result = Unit.INSTANCE;
        }
        return result;
    }

    public ContentRequestReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
