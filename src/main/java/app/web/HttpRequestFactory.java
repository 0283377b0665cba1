package app.web;

import android.text.TextUtils;

import kotlin.jvm.functions.Function0;

/**
 * Makes {@link WebViewHost} links from address strings. A null or blank string gives null. The
 * application sets the three suppliers at start: the session starter, an empty task and the app's
 * version without underscores (the scheme of its own links).
 */
public final class HttpRequestFactory {
    public static final HttpRequestFactory INSTANCE = new HttpRequestFactory();
    public static final HttpRequestFactory Companion = INSTANCE;

    public static Function0 sessionStarter;
    public static Function0 emptyTask;
    public static Function0 cleanedVersionTask;

    private HttpRequestFactory() {
    }

    /** Parses the address, or gives null when there is none. */
    public static WebViewHost create(String url) {
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim()) ? null : new WebViewHost(url.trim());
    }

    public static WebViewHost parse(String url) {
        return create(url);
    }

    public static WebViewHost createHost(String url) {
        return create(url);
    }
}
