/*
 * Applies a site theme's content background color to the web view each time a theme value arrives.
 * create stores the value in siteTheme on a fresh copy bound to the same binding. invoke runs that
 * copy's invokeSuspend at once, and it never suspends.
 */
package app.binding;

import android.view.View;

import app.theme.SiteTheme;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ui.binding.WebViewBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$8", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewBackgroundBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // May be null; a null theme clears the background rather than failing.
    public Object siteTheme;
    public final WebViewBinding $binding;

    public WebViewBackgroundBinder(WebViewBinding binding, Continuation<? super WebViewBackgroundBinder> continuation) {
        super(2, (Continuation) continuation);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WebViewBackgroundBinder webViewBackgroundBinderObj = new WebViewBackgroundBinder(this.$binding, (Continuation) continuation);
        webViewBackgroundBinderObj.siteTheme = value;
        return (Continuation<Unit>) (Continuation) webViewBackgroundBinderObj;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((WebViewBackgroundBinder) (Object) create((SiteTheme) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SiteTheme theme = (SiteTheme) this.siteTheme;
        View webview = this.$binding.webView;
        // The color is boxed only to express absence: a theme yields its int color and no theme
        // yields null, so a theme whose color is 0 still goes through setBackgroundColor(0).
        Integer valObj = theme != null ? new Integer(theme.contentBackgroundColor) : null;
        if (valObj != null) {
            webview.setBackgroundColor(valObj.intValue());
        } else {
            // Clearing the drawable drops whatever color an earlier theme set.
            webview.setBackground(null);
        }
        return Unit.INSTANCE;
    }
}
