/*
 * Marks the web view as done loading when a state was captured: it sets the view model's loading
 * flag to false, then clears its refreshing flag. With a null state nothing changes. The scope
 * passed to invoke is ignored; create copies only the captured state and view model into the new
 * instance, and invokeSuspend completes without suspending.
 */
package app.binding;

import app.web.WebViewState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.WebViewViewModel$1$1$1", f = "WebViewViewModel.kt", l = {}, m = "invokeSuspend")
public final class WebViewStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Captured when the lambda is built; only its null check matters here.
    public final WebViewState state;
    public final WebViewViewModel viewModel;

    public WebViewStateCollector(WebViewState webViewState, WebViewViewModel webViewViewModel, Continuation<? super WebViewStateCollector> continuation) {
        super(2, (Continuation) continuation);
        this.state = webViewState;
        this.viewModel = webViewViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new WebViewStateCollector(this.state, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((WebViewStateCollector) (Object) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before either flag changes.
        ResultKt.throwOnFailure(result);
        WebViewState webViewState = this.state;
        if (webViewState != null) {
            viewModel.loadingLiveData.setValue(Boolean.FALSE);
            // The page is shown: the refresh spinner, on since the page was made, goes.
            viewModel.getRefreshingLiveData().setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
