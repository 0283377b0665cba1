/*
 * Coroutine step that answers the web page after a native call. For each callback payload it turns
 * the result and any error into JSON text, then evaluates a JavaScript call on the bound WebView
 * with the callback id, the error and the result. create makes a fresh copy per value with the
 * payload in L$0, which invokeSuspend reads without suspending.
 */
package app.binding;

import android.webkit.WebView;

import app.bridge.JavaScriptCallbackPayload;
import app.error.ErrorInfo;
import timber.log.Timber;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import ui.binding.WebViewBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$5", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class JavaScriptResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // Payload for this run, written by create before invokeSuspend reads it.
    public Object L$0;

    public final WebViewBinding binding;

    public JavaScriptResultCollector(WebViewBinding webViewBinding, Continuation<? super JavaScriptResultCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = webViewBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        JavaScriptResultCollector javaScriptResultCollector = new JavaScriptResultCollector(this.binding, (Continuation) continuation);
        javaScriptResultCollector.L$0 = obj;
        return (Continuation<Unit>) (Continuation) javaScriptResultCollector;
    }

    @Override
    public final Object invoke(Object javaScriptCallbackPayload, Object continuation) {
        return ((JavaScriptResultCollector) (Object) create((JavaScriptCallbackPayload) javaScriptCallbackPayload, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        JavaScriptCallbackPayload payload = (JavaScriptCallbackPayload) this.L$0;
        WebView webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // A null payload sends nothing to the page.
        if (payload != null) {
            JSONObject resultJson = payload.result;
            String jsonResult = resultJson == null ? null : resultJson.toString();
            // A missing result is sent as the literal null, so the call keeps three arguments.
            if (jsonResult == null) {
                jsonResult = "null";
            }
            ErrorInfo error = payload.error;
            // Stays the literal null when there is no error, or when building its JSON throws,
            // since the assignment below is the last step.
            String jsonError = "null";
            if (error != null) {
                JSONObject errorJson = new JSONObject();
                try {
                    errorJson.put("code", error.code);
                    String title = error.title;
                    // The title key is left out when null, but message is always written, as an
                    // empty string if missing: code c with no title or message gives
                    // {"code":c,"message":""}.
                    if (title != null) {
                        errorJson.put("title", title);
                    }
                    String message = error.message;
                    if (message == null) {
                        message = "";
                    }
                    errorJson.put("message", message);
                    jsonError = errorJson.toString();
                } catch (Exception e) {
                                        Timber.e("Unable to build error json object: " + e);
                }
                Intrinsics.checkNotNull(jsonError);
            }
            // Example: id 5, no error and result {"a":1} evaluate nativeAPICallback(5, null,
            // {"a":1}) on the page; no reply callback is requested.
            webView.evaluateJavascript("tordelor.nativeAPICallback(" + payload.callbackId + ", " + jsonError + ", " + jsonResult + ")", null);
        }
        return Unit.INSTANCE;
    }
}
