/*
 * Function that, given a WebViewViewModel, asks the session's contentFlowFactory for a
 * JavaScriptBridge in the stored coroutine scope.
 */
package app.binding;

import app.bridge.JavaScriptBridge;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

public final class ContentSelectionHandler extends Lambda implements Function1 {
    public final BrowserSessionModel $session;
    public final CoroutineScope scope;

    public ContentSelectionHandler(BrowserSessionModel model, CoroutineScope scope) {
        super(1);
        this.$session = model;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object value) {
        WebViewViewModel it = (WebViewViewModel) value;
        BrowserSessionModel browserSessionModelObj = this.$session;
        JavaScriptCallbackHandler javaScriptCallbackHandlerObj = new JavaScriptCallbackHandler(it);
        // Each call builds a new JavaScriptCallbackHandler around the given view model and hands
        // it over as the bridge's callback; the result is cast to JavaScriptBridge.
        return (JavaScriptBridge) browserSessionModelObj.contentFlowFactory.invoke(this.scope, javaScriptCallbackHandlerObj);
    }
}
