package util;

import android.net.Uri;

/**
 * Escapes the characters that may not stand in a URL (spaces, non-ASCII letters...) and keeps
 * those that give it its structure, so an address typed with such characters can be requested.
 */
public final class UrlEncoder {
    private static final String ALLOWED = ":/?#[]@!$&'()*+,;=%-._~";

    private UrlEncoder() {
    }

    public static String encode(String url) {
        return Uri.encode(url, ALLOWED);
    }
}
