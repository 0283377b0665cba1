package app.binding;

import coroutines.Async;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Launches a request for the given URL in the view model's scope
 */
public final class UrlLinkHandler extends Lambda implements Function1 {
    public final WebViewViewModel searchViewModel;

    public UrlLinkHandler(WebViewViewModel webViewViewModel) {
        super(1);
        this.searchViewModel = webViewViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;

        WebViewViewModel viewModel = this.searchViewModel;

        // Each call launches a separate coroutine in the view model's scope and returns without
        // waiting for the request.
        Async.launch(
                viewModel.scope,
                null,
                null,
                new DownloadRequestCoroutine(viewModel, str, null),
                3
        );

        return Unit.INSTANCE;
    }
}
