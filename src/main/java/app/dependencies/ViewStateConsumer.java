/*
 * Launches each ContentRequest on the dependencies object's content pipeline through
 * MultiContentController.launchRequest.
 */
package app.dependencies;

import app.content.ContentRequest;
import app.content.MultiContentController;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewStateConsumer extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl this$0;

    public ViewStateConsumer(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentRequest contentRequest = (ContentRequest) obj;
        // A null request throws here, so the pipeline is neither fetched nor given a request.
        Intrinsics.checkNotNullParameter(contentRequest, "it");
        MultiContentController.launchRequest(this.this$0.getContentPipeline(), contentRequest);
        return Unit.INSTANCE;
    }
}
