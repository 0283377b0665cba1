package app.binding;

import app.binder.LoadingState;

@l9.e_2(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$10", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewLoadingCollector extends l9.h_2 implements q9.p_2 {
    public Object state;
    public final WebViewViewModel viewModel;

    public WebViewLoadingCollector(WebViewViewModel webViewViewModel, j9.d_2<? super WebViewLoadingCollector> continuation) {
        super(2, (j9.d_2) continuation);
        this.viewModel = webViewViewModel;
    }

    @Override
    public final Object h(Object o, Object o1) {
        return ((WebViewLoadingCollector) (Object) create((LoadingState) o, (j9.d_2) o1)).invokeSuspend(g9.l_2.a);
    }

    @Override
    public final j9.d_2<g9.l_2> create(Object obj, j9.d_2<?> continuation) {
        WebViewLoadingCollector webViewLoadingCollector = new WebViewLoadingCollector(this.viewModel, (j9.d_2) continuation);
        webViewLoadingCollector.state = obj;
        return (j9.d_2<g9.l_2>) (j9.d_2) webViewLoadingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        k9.a_2 coroutineSingletons = k9.a_2.COROUTINE_SUSPENDED;
        g9.h_2.b(result);
        // The owner is idle only when no requests are pending. For example, 2 pending sets idle
        // false and 0 sets it true.
        int b = ((LoadingState) this.state).pendingRequestCount;
        WebViewViewModel viewModel = this.viewModel;
        SearchInputHolder searchInputHolder = viewModel.searchInputHolder;
        boolean z = b == 0;
        searchInputHolder.owner.idle.set(z);
        // The count is also kept on the view model, so it holds the latest emitted value.
        viewModel.pendingRequestCount = b;
        return g9.l_2.a;
    }
}
