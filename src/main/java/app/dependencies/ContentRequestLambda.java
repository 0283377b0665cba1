/*
 * Hands a content request to the content pipeline asynchronously. Each call builds an
 * AddContentRequestAction and launches it in the pipeline's own coroutine scope. The call returns
 * as soon as the coroutine is launched, before the request is added.
 */
package app.dependencies;

import app.content.AddContentRequestAction;
import app.content.ContentRequest2;
import app.content.MultiContentController;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ContentRequestLambda extends Lambda<Unit> implements Function1<ContentRequest2, Unit> {
    public final EntryPointDependenciesImpl dependencies;

    public ContentRequestLambda(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final Unit invoke(ContentRequest2 contentRequest) {
        ContentRequest2 contentRequest2 = contentRequest;
        // A null request throws here, so nothing is launched for it.
        Intrinsics.checkNotNullParameter(contentRequest2, "contentRequest");
        MultiContentController contentPipeline = this.dependencies.getContentPipeline();
        // getClass() only forces a null check on the pipeline; a null pipeline throws before
        // anything is launched.
        contentPipeline.getClass();
        AddContentRequestAction addContentRequestAction = new AddContentRequestAction(contentPipeline, 0, false, contentRequest2, null);
        // Launching in the pipeline's scope ties the work to that scope's lifetime, not to this
        // lambda; launch returns without waiting.
        BuildersKt.launch(contentPipeline.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, addContentRequestAction);
        return Unit.INSTANCE;
    }
}
