package ui;

import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a request for the given uri, sending the optional headers with the image fetch.
 */
public final class ImageRequestFunction extends Lambda implements Function1 {

    public final Uri uri;
    public final Map<String, String> headers;

    public ImageRequestFunction(Uri uri, Map<String, String> headers) {
        super(1);
        this.uri = uri;
        this.headers = headers;
    }

    @Override
    public final Object invoke(Object obj) {
        RequestManager requestManager = (RequestManager) obj;
        Intrinsics.checkNotNullParameter(requestManager, "it");
        String url = uri.toString();
        LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
        Map<String, String> headers = this.headers;
        if (headers != null) {
            // Values are grouped per header key in map iteration order. Keys differing only in
            // case get separate lists. The first User-Agent header replaces the default one;
            // other headers append to the list for their key rather than replacing it.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headersBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // The collected header lists are handed to the headers object together with the URL
        // string.
        LazyHeaders lazyHeaders = headersBuilder.build();
        GlideUrl glideUrl = new GlideUrl(url, lazyHeaders);
        // Requests are built for Drawable results.
        RequestBuilder builder = requestManager.load(glideUrl);
        return builder;
    }
}
