/*
 * Takes a WebViewHost's current URL, turns it into a content request and launches that request on
 * the view model's content pipeline. If any step along the way yields null, nothing is launched,
 * and Unit is returned in every case.
 */
package app.dependencies;

import app.content.ContentRequest2;
import app.content.MultiContentController;
import app.request.RequestOptions;
import app.web.WebViewHost;
import app.web.HttpRequestFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PluginLoader extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl viewModel;

    public PluginLoader(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        viewModel = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        String currentUrl = ((WebViewHost) obj).getCurrentUrl();
        if (currentUrl != null) {
            // A null result here, for example from an unparseable URL, leaves
            // contentRequestFromUrl null and skips the launch.
            WebViewHost httpRequest = HttpRequestFactory.create(currentUrl);
            ContentRequest2 contentRequestFromUrl = null;
            if (httpRequest != null) {
                String url = httpRequest.getUrl();
                if (url != null) {
                    // The request options reuse the URL read back from the created request rather
                    // than the raw current URL; the remaining arguments are fixed.
                    contentRequestFromUrl = new ContentRequest2(httpRequest, new RequestOptions(url, null, null, false, 30), null, null, null, 124);
                }
            }
            if (contentRequestFromUrl != null) {
                MultiContentController.launchRequest(viewModel.getContentPipeline(), contentRequestFromUrl);
            }
        }
        return Unit.INSTANCE;
    }
}
