/*
 * Supplies the pipeline context of the current content pipeline, or null when no pipeline is
 * current, reading the pipeline state of the dependencies object given at construction.
 */
package app.dependencies;

import app.browser.AppUtils;
import app.content.PipelineState;
import app.content.pipeline.BasePipeline;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActiveSessionProvider extends Lambda implements Function0 {
    public final EntryPointDependenciesImpl this$0;

    public ActiveSessionProvider(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(0);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke() {
        // The state is read again on each call, so the result follows later pipeline changes.
        BasePipeline currentPipeline = AppUtils.toClosedRange((PipelineState) this.this$0.getContentPipeline().state.getValue());
        if (currentPipeline != null) {
            return currentPipeline.pipelineContext;
        }
        return null;
    }
}
