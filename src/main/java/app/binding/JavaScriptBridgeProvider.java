/*
 * Supplier of a JavaScriptBridge: every call wraps the web view model in a new
 * JavaScriptCallbackHandler and passes it, with the stored coroutine scope, to the session's
 * bridge factory, returning whatever that factory builds.
 */
package app.binding;

import app.bridge.JavaScriptBridge;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

public final class JavaScriptBridgeProvider extends Lambda implements Function0 {

    public final BrowserSessionModel browserSession;

    public final CoroutineScope scope;

    public final WebViewViewModel webViewModel;

    public JavaScriptBridgeProvider(BrowserSessionModel browserSession, CoroutineScope coroutineScope, WebViewViewModel webViewViewModel) {
        super(0);
        this.browserSession = browserSession;
        this.scope = coroutineScope;
        this.webViewModel = webViewViewModel;
    }

    @Override
    public final Object invoke() {
        BrowserSessionModel browserSession = this.browserSession;
        browserSession.getClass();
        JavaScriptCallbackHandler handler = new JavaScriptCallbackHandler(this.webViewModel);
        // The cast throws ClassCastException if the factory returns another type.
        return (JavaScriptBridge) browserSession.javaScriptBridgeFactory.invoke(this.scope, handler);
    }
}
