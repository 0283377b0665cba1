package ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import d3.j_2;
import d3.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import functions.l_2;

import r9.m_2;

/**
 * Builds a request for the given uri, sending the optional headers with the image fetch.
 */
public final class ImageRequestFunction extends m_2 implements l_2 {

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
        r9.l_2.e(requestManager, "it");
        String url = uri.toString();
        k_2.a_2 headersBuilder = new k_2.a_2();
        Map<String, String> headers = this.headers;
        if (headers != null) {
            // Values are grouped per header key in map iteration order. Keys differing only in
            // case get separate lists.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                k_2.b_2 headerValue = new k_2.b_2(value);
                // The first User-Agent header replaces the default one
                if (headersBuilder.c && "User-Agent".equalsIgnoreCase(key)) {
                    headersBuilder.a();
                    List<j_2> values = headersBuilder.b.get(key);
                    if (values == null) {
                        values = new ArrayList<>();
                        headersBuilder.b.put(key, values);
                    }
                    values.clear();
                    values.add(headerValue);
                    if (headersBuilder.c && "User-Agent".equalsIgnoreCase(key)) {
                        headersBuilder.c = false;
                    }
                    continue;
                }
                // Non-User-Agent headers append to the list for their key rather than replacing
                // it.
                headersBuilder.a();
                List<j_2> values = headersBuilder.b.get(key);
                if (values == null) {
                    values = new ArrayList<>();
                    headersBuilder.b.put(key, values);
                }
                values.add(headerValue);
            }
        }
        headersBuilder.a = true;
        // The collected header lists are handed to the headers object together with the URL
        // string.
        k_2 lazyHeaders = new k_2(headersBuilder.b);
        d3.h_2 glideUrl = new d3.h_2(url, lazyHeaders);
        // Requests are built for Drawable results.
        RequestBuilder builder = new RequestBuilder<>(requestManager.a, requestManager, Drawable.class, requestManager.b);
        builder.I = glideUrl;
        builder.K = true;
        return builder;
    }
}
