package ui;

import android.webkit.DownloadListener;

import app.binding.UrlLinkHandler;

import functions.l_2;

/**
 * Forwards a download request to the handler as a URL only. The user agent, content disposition,
 * MIME type and length are dropped.
 */
public final class DownloadHandler implements DownloadListener {

    public final l_2 handler;

    public DownloadHandler(UrlLinkHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        l_2 requestDownload = this.handler;
        r9.l_2.e(requestDownload, "$requestDownload");
        // The URL is passed on unchanged.
        r9.l_2.b(url);
        requestDownload.invoke(url);
    }
}
