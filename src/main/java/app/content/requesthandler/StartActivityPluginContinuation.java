/*
 * Keeps the suspended state of PluginKgoUrlContentRequestHandler.startActivityPlugin: the plugin
 * target and request needed after resuming, the resume result and a state word. On resumption,
 * invokeSuspend records the result and flags state with its top bit to mark a resumed call. It
 * then re-enters startActivityPlugin with null arguments and this continuation, and the method
 * continues from the saved fields.
 */
package app.content.requesthandler;

import app.content.ContentRequest2;

import app.plugin.ActivityPluginTarget;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "examplecorp.tordelor.content.requesthandler.kgourl.PluginKgoUrlContentRequestHandler", f = "PluginKgoUrlContentRequestHandler.kt", l = 63, m = "startActivityPlugin")
public final class StartActivityPluginContinuation extends ContinuationImpl {
    public ActivityPluginTarget plugin;
    public ContentRequest2 request;
    public Object result;
    public int state;
    public final PluginKgoUrlContentRequestHandler outer;

    public StartActivityPluginContinuation(PluginKgoUrlContentRequestHandler pluginKgoUrlContentRequestHandler, Continuation<? super StartActivityPluginContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = pluginKgoUrlContentRequestHandler;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return PluginKgoUrlContentRequestHandler.startActivityPlugin(this.outer, null, null, this);
    }
}
