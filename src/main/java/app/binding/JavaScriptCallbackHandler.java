/*
 * One-argument function that forwards each JavaScript callback payload it receives to the
 * javaScriptCallbacks of the WebViewViewModel captured at construction.
 */
package app.binding;

import app.bridge.JavaScriptCallbackPayload;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JavaScriptCallbackHandler extends Lambda implements Function1 {
    public final WebViewViewModel viewModel;

    public JavaScriptCallbackHandler(WebViewViewModel webViewViewModel) {
        super(1);
        this.viewModel = webViewViewModel;
    }

    @Override
    public final Object invoke(Object o) {
        JavaScriptCallbackPayload javaScriptCallbackPayload = (JavaScriptCallbackPayload) o;
        // A null payload fails here before anything is posted. The return value is always Unit.
        Intrinsics.checkNotNullParameter(javaScriptCallbackPayload, "javaScriptCallbackPayload");
        this.viewModel.javaScriptCallbacks.post(javaScriptCallbackPayload);
        return Unit.INSTANCE;
    }
}
