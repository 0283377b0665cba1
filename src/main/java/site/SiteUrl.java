package site;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A site's base URL, checked when it is made: a string that is not a URL throws
 * MalformedURLException.
 */
public final class SiteUrl {
    public final URL url;

    public SiteUrl(String url) throws MalformedURLException {
        this.url = new URL(url);
    }
}
