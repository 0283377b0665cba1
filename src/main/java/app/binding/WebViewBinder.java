/*
 * Wires a WebViewViewModel to its web view screen on each bind call. It sets up pull-to-refresh,
 * loads any initial page data, configures WebSettings and attaches a download handler. It also
 * starts collectors in the given scope that push clients, alerts, the JavaScript interface, page
 * content, theme and scroll resets into the view, and that report scroll changes back. It ends by
 * publishing a WebViewController for the web view to the view model.
 */
package app.binding;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.ViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.binder.BindingExtensions;
import app.viewbinding.ViewBinder;
import app.binder.WebViewScrollBinder;
import app.login.AppConfig;
import app.tordelor.web.LoadedPage;
import app.tordelor.web.WebViewController;
import ui.DownloadHandler;
import app.listener.ViewModelListener;
import app.model.PageInfo;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import ui.binding.WebViewBinding;

public final class WebViewBinder implements ViewBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        WebViewBinding binding2 = (WebViewBinding) binding;
        WebViewViewModel viewModel2 = (WebViewViewModel) viewModel;
        SwipeRefreshLayout swipeRefreshLayout0 = binding2.swipeRefresh;
        PageInfo pageInfo = viewModel2.siteInfo.info;
        // Pull-to-refresh is allowed only when the page info exists and is enabled; a null page
        // info disables it.
        swipeRefreshLayout0.setEnabled((pageInfo == null || !pageInfo.enabled) ? false : true);
        binding2.swipeRefresh.setOnRefreshListener(new ViewModelListener(viewModel2, 7));
        BindingExtensions.observeIn(viewModel2.getRefreshingLiveData(), coroutineScope, new SwipeRefreshCollector(binding2, null));
        WebView webView0 = binding2.webView;
        LoadedPage loadedPageVar = viewModel2.siteInfo;
        if (loadedPageVar != null) {
            String baseUrl = loadedPageVar.baseUrl;
            String data = loadedPageVar.data;
            // Missing data is loaded as an empty string, and the base URL is also passed as the
            // history URL.
            webView0.loadDataWithBaseURL(baseUrl, data == null ? "" : data, loadedPageVar.mimeType, loadedPageVar.encoding, baseUrl);
        }
        BindingExtensions.observeIn(viewModel2.webViewClient, coroutineScope, new WebViewClientCollector(binding2, null));
        BindingExtensions.observeIn(viewModel2.webChromeClientLiveData, coroutineScope, new WebChromeClientCollector(binding2, null));
        WebView webView1 = binding2.webView;
        WebSettings webSettings0 = webView1.getSettings();
        // Network images and loads are allowed and images load automatically, while media playback
        // still needs a user gesture.
        webSettings0.setBlockNetworkImage(false);
        webSettings0.setBlockNetworkLoads(false);
        webSettings0.setGeolocationEnabled(true);
        webSettings0.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings0.setLoadsImagesAutomatically(true);
        webSettings0.setMediaPlaybackRequiresUserGesture(true);
        webSettings0.setNeedInitialFocus(true);
        webSettings0.setSupportMultipleWindows(false);
        webSettings0.setSupportZoom(true);
        webSettings0.setLoadWithOverviewMode(true);
        webSettings0.setUseWideViewPort(true);
        // Content and file URLs are not accessible to the page, while databases, DOM storage and
        // JavaScript are turned on.
        webSettings0.setAllowContentAccess(false);
        webSettings0.setAllowFileAccess(false);
        webSettings0.setDatabaseEnabled(true);
        webSettings0.setDomStorageEnabled(true);
        webSettings0.setJavaScriptEnabled(true);
        webSettings0.setJavaScriptCanOpenWindowsAutomatically(true);
        // 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, which lets some insecure content load
        // on secure pages.
        webSettings0.setMixedContentMode(2);
        String userAgent = AppConfig.getUserAgent();
        webSettings0.setUserAgentString(userAgent);
        webSettings0.setBuiltInZoomControls(true);
        // Pinch zoom works through the built-in controls while the on-screen zoom buttons stay
        // hidden.
        webSettings0.setDisplayZoomControls(false);
        WebView view = binding2.webView;
        UrlLinkHandler requestDownload = viewModel2.downloadRequest;
        // Downloads offered by the web view go to the view model's downloadRequest through
        // DownloadHandler.
        view.setDownloadListener(new DownloadHandler(requestDownload));
        BindingExtensions.observeIn(viewModel2.alertLiveData, coroutineScope, new JavaScriptResultCollector(binding2, null));
        BindingExtensions.observeIn(viewModel2.pageStateLiveData, coroutineScope, new WebViewJsInterfaceBinder(binding2, null));
        BindingExtensions.observeIn(viewModel2.pageContentLiveData, coroutineScope, new WebViewContentLoader(binding2, null));
        BindingExtensions.observeIn(viewModel2.themeLiveData, coroutineScope, new WebViewBackgroundBinder(binding2, null));
        BindingExtensions.observeIn(viewModel2.pageResultLiveData, coroutineScope, new WebViewScrollResetBinder(binding2, null));
        // The vertical scroll is set from pendingRequestCount before the scroll flow below is
        // started.
        binding2.webView.setScrollY(viewModel2.pendingRequestCount);
        WebView webviewScroll = binding2.webView;
        // Scroll changes from the web view become a callback flow, which WebViewLoadingCollector
        // collects into the view model.
        Flow scrollFlow = FlowKt.callbackFlow(new WebViewScrollBinder(webviewScroll, null));
        BindingExtensions.collectIn(scrollFlow, coroutineScope, new WebViewLoadingCollector(viewModel2, null));
        BindingExtensions.collectIn(viewModel2.scriptFlow, coroutineScope, new WebViewScriptCollector(binding2, null));
        // The page's web view follows the screen and moves through its history through this.
        viewModel2.getWebControllerLiveData().setValue(new WebViewController(binding2.webView));
    }
}
