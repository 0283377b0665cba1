/*
 * Coroutine body that reacts to each LoadingState emission for a web view. It marks the search
 * input content idle when no requests are pending and records the pending count on the view model.
 */
package app.binding;

import app.binder.LoadingState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$10", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewLoadingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted LoadingState, which create stores before the body runs.
    public Object state;
    public final WebViewViewModel viewModel;

    public WebViewLoadingCollector(WebViewViewModel webViewViewModel, Continuation<? super WebViewLoadingCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = webViewViewModel;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Every emission gets its own instance through create, so the state field belongs to that
        // single run.
        return ((WebViewLoadingCollector) (Object) create((LoadingState) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        WebViewLoadingCollector webViewLoadingCollector = new WebViewLoadingCollector(this.viewModel, (Continuation) continuation);
        webViewLoadingCollector.state = obj;
        return (Continuation<Unit>) (Continuation) webViewLoadingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any state is read.
        ResultKt.throwOnFailure(result);
        // idle follows the count exactly: 0 pending sets it true, while 2 pending sets it false
        // and stores 2.
        int b = ((LoadingState) this.state).pendingRequestCount;
        WebViewViewModel viewModel = this.viewModel;
        SearchInputHolder searchInputHolder = viewModel.searchInputHolder;
        boolean z = b == 0;
        searchInputHolder.content.idle.set(z);
        viewModel.pendingRequestCount = b;
        return Unit.INSTANCE;
    }
}
