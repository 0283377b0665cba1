/*
 * Pairs a SwipeRefreshLayout with a WebView, both supplied by the caller; the refresh layout is
 * the root that getRoot returns, and nothing is inflated or looked up here.
 */
package ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final WebView webView;

    public WebViewBinding(@NonNull SwipeRefreshLayout swipeRefresh, @NonNull WebView webView) {
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.swipeRefresh;
    }
}
