/*
 * Zero-argument lambda that forwards each invoke to a wrapped handler provider and casts the
 * result to ContentRequestHandler.
 */
package tordelor.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.handler.ContentRequestHandler;

public final class ContentRequestHandlerProviderLambda extends Lambda<ContentRequestHandler> implements Function0<ContentRequestHandler> {
    public final Function0<ContentRequestHandler> handlerProvider;

    public ContentRequestHandlerProviderLambda(Function0<? extends ContentRequestHandler> function0) {
        super(0);
        this.handlerProvider = (Function0<ContentRequestHandler>) function0;
    }

    @Override
    public final ContentRequestHandler invoke() {
        // Calls the wrapped provider on every invoke. The single creation comes from the Lazy that
        // holds this lambda, not from this class.
        return (ContentRequestHandler) this.handlerProvider.invoke();
    }
}
