package app.navigation;

import app.bridge.JavaScriptBridge;
import app.bridge.JavaScriptCallbackPayload;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Makes a page's JavaScript bridge, in the page's scope, answering through the given callback. */
public interface ScriptBridgeFactory
        extends Function2<CoroutineScope, Function1<? super JavaScriptCallbackPayload, Unit>, JavaScriptBridge> {
}
