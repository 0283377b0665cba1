/*
 * Manages a row of tab pipelines and which one is active. That state lives in a StateFlow
 * collected from a shared flow, and every tab switch emits a new PipelineState. Requests and index
 * changes are launched on the caller's scope, moved to the main dispatcher, and target whichever
 * index is active when they are called. Back first asks the active pipeline to go back, then falls
 * back to switching to tab 0. A refresh rebuilds a pipeline from its WebView's initial URL with
 * ReplaceEntireStack.
 */
package app.content;

import app.content.pipeline.BasePipeline;
import app.content.pipeline.ContentPipeline;
import app.content.pipeline.WebViewPipeline;
import app.request.RequestOptions;
import app.web.WebViewHost;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import java.util.List;

public final class MultiContentController implements BackHandler {
    public final ContentPipeline pipelineCreator;

    public final CoroutineScope scope;
    public final int maxPipelines = 5;

    public final MutableSharedFlow requestChannel;
    
    public final SharedFlow requests;
    
    public final StateFlow<PipelineState> state;
    
    public MultiContentController(final CoroutineScope coroutineScope, final ContentPipeline contentRequestPipelineCreator) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(contentRequestPipelineCreator, "contentRequestPipelineCreator");
        this.pipelineCreator = contentRequestPipelineCreator;
        // Unused read; kept for its class-initialisation side effect.
        final CoroutineDispatcher initTrigger = Dispatchers.getDefault();
        // Every launch from this class runs on the main dispatcher within the caller's scope.
        scope = CoroutineScopeKt.plus(coroutineScope, Dispatchers.getMain());
        // Zero replay and zero buffer with SUSPEND means emit waits until the collector takes the
        // value. stateIn below is the collector, so emits reach state in order.
        requestChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        requests = FlowKt.asSharedFlow(requestChannel);
        // Eager sharing collects from construction, in the caller's scope rather than the
        // main-dispatched one. The initial state has no pipelines and index -1, so getOrNull
        // lookups return null until the first emit. StateFlow drops a value equal to the current
        // one.
        state = FlowKt.stateIn(
                requestChannel,
                coroutineScope,
                SharingStarted.Companion.getEagerly(),
                new PipelineState(CollectionsKt.emptyList(), -1));
    }
    
    /**
     * Does nothing when no pipeline is active. For a different index, it emits the same list with
     * the new index; the index is not range-checked. For the same index with refreshContent, it
     * refreshes the active tab. Example: with three tabs and tab 1 active, index 2 emits (list,
     * 2), while index 1 with refreshContent reloads tab 1.
     */
    public static final Object switchToTab(final MultiContentController controller, final int index, final boolean refreshContent, final boolean forceRefresh, final Continuation continuation) {
        final PipelineState currentState = (PipelineState) controller.state.getValue();
        final List<WebViewPipeline> pipelines = currentState.pipelines;
        final int activePipelineIndex = currentState.activePipelineIndex;
        
        final WebViewPipeline activePipelineWebView = (WebViewPipeline) CollectionsKt.getOrNull(pipelines, activePipelineIndex);
        final Object unit = Unit.INSTANCE;
        if (activePipelineWebView != null) {
            if (index != activePipelineIndex) {
                final MutableSharedFlow sharedFlow = controller.requestChannel;
                final List<WebViewPipeline> pipelines2 = currentState.pipelines;
                Intrinsics.checkNotNullParameter(pipelines2, "pipelines");
                
                final Object emit = sharedFlow.emit(new PipelineState(pipelines2, index), continuation);
                // Hands the suspend sentinel back so the caller's coroutine resumes once the
                // collector takes the state; otherwise the method falls through to return Unit.
                if (emit == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return emit;
                }
                
            } else if (refreshContent) {
                refreshPipeline(activePipelineWebView, forceRefresh);
                
            }
            
        }
        
        return unit;
    }
    
    /**
     * The active index is read now, so a tab switch before the launched action runs does not
     * change the target tab. The action is launched with awaitPipeline false.
     */
    public static void launchRequest(final MultiContentController controller, final ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        final int activePipelineIndex = ((PipelineState) controller.state.getValue()).activePipelineIndex;
        final AddContentRequestAction action = new AddContentRequestAction(controller, activePipelineIndex, false, contentRequest, null);
        BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
    }
    
    /**
     * Rebuilds the tab when its stack size is not 1, or whenever skipStateTest is true. Example:
     * size 3 rebuilds; size 1 with false does nothing; size 1 with true rebuilds.
     */
    public static void refreshPipeline(final WebViewPipeline pipeline, final boolean skipStateTest) {
        Intrinsics.checkNotNullParameter(pipeline, "<this>");
        if (((Number) pipeline.pipelineContext.getSizeFlow().getValue()).intValue() != 1 || skipStateTest) {
            final WebViewHost webView = pipeline.webView;
            final var url = webView.getInitialUrl();
            ContentRequest2 request = null;
            // A WebView without an initial URL yields no request, so the pipeline stays as it is.
            if (url != null) {
                // ReplaceEntireStack makes the new request replace the whole page stack.
                request = new ContentRequest2(webView, new RequestOptions(url, null, null, true, 22), StackAction.ReplaceEntireStack.instance, null, null, 120);
            }
            
            if (request != null) {
                pipeline.creator.handle(request);
            }
            
        }
        
    }

    /**
     * Returns true when the active pipeline's context went back, or when it leaves a tab other
     * than tab 0 for tab 0. On tab 0 it returns false, so the caller handles back. In the initial
     * state (index -1) it returns true and launches a move to tab 0.
     */
    @Override
    public final boolean handleBack() {
        final PipelineState currentState = (PipelineState) state.getValue();
        final List<WebViewPipeline> pipelines = currentState.pipelines;
        final int activePipelineIndex = currentState.activePipelineIndex;
        
        final BasePipeline activePipelineWebView = (WebViewPipeline) CollectionsKt.getOrNull(pipelines, activePipelineIndex);
        if (
                activePipelineWebView != null
                        && activePipelineWebView.pipelineContext != null
                        && activePipelineWebView.pipelineContext.goBack()
        ) {
            return true;
        }
        
        // Outside the first tab, back switches to the first tab.
        final boolean shouldMoveActiveIndex = activePipelineIndex != 0;
        // Built every time but invoked only when the active index is not 0.
        final var ui = new ActivateTabFunction(pipelines, this);
        if (shouldMoveActiveIndex) {
            ui.invoke();
        }
        
        return shouldMoveActiveIndex;
    }

    /** The pipelines' factory, under the name the tab set-up reads. */
    public final ContentPipeline getPipelineFactory() {
        return pipelineCreator;
    }

    /** The scope the controller's work runs in, on the main thread. */
    public final CoroutineScope getCoroutineScope() {
        return scope;
    }

    /** The tabs' pipelines and the active index. */
    public final StateFlow getContentStacks() {
        return state;
    }

    /**
     * Adds the request to the active tab's pipeline; with awaitPipeline, once that pipeline's
     * stack holds its first page.
     */
    public final void addContentRequestToPipelineAtCurrentIndex(final ContentRequest contentRequest, final boolean awaitPipeline) {
        // The index is taken at call time; awaitPipeline is passed through to the launched action.
        final int activePipelineIndex = ((PipelineState) state.getValue()).activePipelineIndex;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new AddContentRequestAction(this, activePipelineIndex, awaitPipeline, contentRequest, null));
    }

    /** Adds the request to the active tab's pipeline. */
    public final void addContentRequestToPipeline(final ContentRequest contentRequest) {
        // Same as addContentRequestToPipelineAtCurrentIndex with awaitPipeline false.
        launchRequest(this, contentRequest);
    }

    /** Reloads the active tab from its root. */
    public final void reload() {
        final PipelineState currentState = (PipelineState) state.getValue();
        final WebViewPipeline pipeline = CollectionsKt.getOrNull(currentState.pipelines, currentState.activePipelineIndex);
        if (pipeline != null) {
            // true bypasses the stack-size test, so the active tab is always rebuilt from its
            // initial URL; there is no rebuild when no tab is active.
            refreshPipeline(pipeline, true);
        }
    }
}
