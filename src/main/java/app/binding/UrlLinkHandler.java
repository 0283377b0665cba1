/*
 * Takes a URL string and starts a DownloadRequestCoroutine for it in the view model's scope,
 * returning without waiting for it.
 */
package app.binding;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
        // The argument is cast to String, so any other type throws ClassCastException.
        String str = (String) obj;

        WebViewViewModel viewModel = this.searchViewModel;

        // Launched with the default start and no extra context, so it is scheduled at once on the
        // scope's own context and runs after this call returns.
        BuildersKt.launch(
                viewModel.scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new DownloadRequestCoroutine(viewModel, str, null)
        );

        return Unit.INSTANCE;
    }
}
