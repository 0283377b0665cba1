/*
 * Function that passes each content request to the pipeline's creator and returns whatever that
 * produces, failing with NullPointerException for a null request or session.
 */
package app.binding;

import app.content.ContentRequest2;
import app.content.pipeline.BasePipeline;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContentRequestCreator extends Lambda implements Function1 {

    public final BrowserSessionModel browserSession;

    public final BasePipeline pipeline;

    public ContentRequestCreator(BrowserSessionModel browserSession, BasePipeline pipeline) {
        super(1);
        this.browserSession = browserSession;
        this.pipeline = pipeline;
    }

    @Override
    public final Object invoke(Object request) {
        ContentRequest2 it = (ContentRequest2) request;
        Intrinsics.checkNotNullParameter(it, "it");
        // Only a null check; the session plays no other part.
        this.browserSession.getClass();
        return this.pipeline.creator.create(it);
    }
}
