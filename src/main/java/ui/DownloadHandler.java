/*
 * Forwards a WebView download request to the handler function, passing only the URL; user agent,
 * content disposition, MIME type and length are dropped.
 */
package ui;

import android.webkit.DownloadListener;

import app.binding.UrlLinkHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadHandler implements DownloadListener {

    public final Function1 handler;

    public DownloadHandler(UrlLinkHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Function1 requestDownload = this.handler;
        Intrinsics.checkNotNullParameter(requestDownload, "$requestDownload");
        // A null URL throws here, before the handler runs.
        Intrinsics.checkNotNull(url);
        requestDownload.invoke(url);
    }
}
