package app.content;

import app.browser.PipelineLookup;
import app.content.pipeline.WebViewPipeline;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference bound to a ContentPipelineController that tests whether a given pipeline is
 * the one PipelineLookup reports as active in the controller's current pipeline state.
 */
public final class ActivePipelineMatcher extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        WebViewPipeline p0 = (WebViewPipeline) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The argument is checked non-null just above, so a null active pipeline never matches.
        return Intrinsics.areEqual(PipelineLookup.activePipeline((PipelineState) ((ContentPipelineController) this.receiver).pipelineState.state.getValue()), p0);
    }

    public ActivePipelineMatcher(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
