/*
 * A no-argument callback that makes the first tab active and reloads that tab when needed. It
 * launches an UpdateActiveIndex job for index 0 on the controller's scope. It then gives the first
 * pipeline, if there is one, to MultiContentController.refreshPipeline.
 */
package app.content;

import app.content.pipeline.WebViewPipeline;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import java.util.List;

public final class ActivateTabFunction extends Lambda implements Function0 {
    public final MultiContentController controller;
    public final List<WebViewPipeline> pipelines;

    public ActivateTabFunction(final List<WebViewPipeline> pipelines, final MultiContentController controller) {
        super(0);
        this.controller = controller;
        this.pipelines = pipelines;
    }

    @Override
    public final Object invoke() {
        MultiContentController controller = this.controller;
        // Index 0 is the target tab. The change is launched rather than run here, so the active
        // index moves later, on the controller's scope, while the refresh below happens at once.
        UpdateActiveIndex updateActiveIndex = new UpdateActiveIndex(controller, 0, false, null);
        BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, updateActiveIndex);
        // getOrNull returns null for an empty list, so a controller with no tabs gets no refresh.
        WebViewPipeline pipeline = (WebViewPipeline) CollectionsKt.getOrNull(pipelines, 0);
        if (pipeline != null) {
            // Passing false means the pipeline is rebuilt only when its stack size is not exactly
            // 1.
            MultiContentController.refreshPipeline(pipeline, false);
        }
        return Unit.INSTANCE;
    }
}
