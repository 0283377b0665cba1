package app.web;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed link of the site: a web address, or an app link such as {@code kgo://web/path} or
 * {@code kgo://dialog/share?...} whose host names the kind of content. Links carry their options
 * as query parameters: {@code _kgourl_*} for how the app opens them and {@code _kgologin_*} for
 * login. Parameters added with {@link #addParam} are kept in order and written by
 * {@link #buildUrl}. Two links are equal when they write the same address.
 */
public final class WebViewHost {
    private static final String NATIVE_BROWSER = "_kgourl_nativebrowser";
    private static final String EXTERNAL_BROWSER = "_kgourl_externalbrowser";

    private final Uri uri;
    private final String base;
    private final String fragment;
    private final Map<String, List<String>> parameters = new LinkedHashMap<>();

    /**
     * Parses the address. The query is split into parameters, each name keeping its values in
     * order; a name without a value has one null value.
     */
    public WebViewHost(String url) {
        this.uri = Uri.parse(url);
        int end = url.length();
        int hash = url.indexOf('#');
        if (hash >= 0) {
            end = hash;
        }
        this.fragment = hash >= 0 ? url.substring(hash + 1) : null;
        int question = url.indexOf('?');
        if (question >= 0 && question < end) {
            this.base = url.substring(0, question);
            for (String pair : url.substring(question + 1, end).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int equals = pair.indexOf('=');
                String name = Uri.decode((equals >= 0 ? pair.substring(0, equals) : pair).replace('+', ' '));
                String value = equals >= 0 ? Uri.decode(pair.substring(equals + 1).replace('+', ' ')) : null;
                addParam(name, value);
            }
        } else {
            this.base = url.substring(0, end);
        }
    }

    /** Adds one value of a parameter; a null value writes the name alone. */
    public WebViewHost addParam(String name, String value) {
        List<String> values = parameters.get(name);
        if (values == null) {
            values = new ArrayList<>();
            parameters.put(name, values);
        }
        values.add(value);
        return this;
    }

    /**
     * Adds one value that comes encoded for a query, as the login return's handler encodes the
     * addresses it passes on: it is decoded here, since {@link #buildUrl} encodes each value, and
     * would otherwise send it encoded twice.
     */
    public WebViewHost addQueryParameter(String name, String value) {
        return addParam(name, value == null ? null : java.net.URLDecoder.decode(value, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Writes the address with every parameter, those parsed first and then those added. */
    public String buildUrl() {
        StringBuilder sb = new StringBuilder(base);
        char separator = '?';
        for (Map.Entry<String, List<String>> entry : parameters.entrySet()) {
            for (String value : entry.getValue()) {
                sb.append(separator).append(Uri.encode(entry.getKey()));
                if (value != null) {
                    sb.append('=').append(Uri.encode(value));
                }
                separator = '&';
            }
        }
        if (fragment != null) {
            sb.append('#').append(fragment);
        }
        return sb.toString();
    }

    /** The whole address, parameters included. */
    public String getUrl() {
        return buildUrl();
    }

    /** True when there is an address to open (PluginRegistry reads a web link's plug-in name from it). */
    public boolean hasUrl() {
        return !TextUtils.isEmpty(buildUrl());
    }

    /** The whole address, parameters included, as the notification hands it on. */
    public String toUrl() {
        return buildUrl();
    }

    /** The whole address, parameters included. */
    public String url() {
        return buildUrl();
    }

    /** The whole address, parameters included. */
    public String urlString() {
        return buildUrl();
    }

    /** The whole address, parameters included, as it is written back into links and extras. */
    public String toUrlString() {
        return buildUrl();
    }

    /** The whole address, parameters included: the image the toolbar shows on a root page. */
    public String getToolbarTitle() {
        return buildUrl();
    }

    /** The whole address, parameters included. */
    public String currentUrl() {
        return buildUrl();
    }

    /** The whole address, parameters included. */
    public String getCurrentUrl() {
        return buildUrl();
    }

    /** The address a pipeline rooted here starts at: the whole address. */
    public String getInitialUrl() {
        return buildUrl();
    }

    /** The address to open for login: the whole address, login parameters included. */
    public String getLoginUrl() {
        return buildUrl();
    }

    /** The address without its query and fragment. */
    public String plainUrl() {
        return base;
    }

    /** The address without its query and fragment. */
    public String baseUrl() {
        return base;
    }

    /** The address without its query and fragment. */
    public String getBaseUrl() {
        return base;
    }

    public Uri toUri() {
        return Uri.parse(buildUrl());
    }

    /** The scheme in lower case, or null for a relative address. */
    public String scheme() {
        String scheme = uri.getScheme();
        return scheme != null ? scheme.toLowerCase() : null;
    }

    public String getScheme() {
        return scheme();
    }

    public String getHost() {
        return uri.getHost();
    }

    public String getPath() {
        return uri.getPath();
    }

    public String path() {
        return uri.getPath();
    }

    /** True for an http or https address. */
    public boolean isWebLink() {
        String scheme = scheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /** True when the address parsed into a scheme and something after it. */
    public boolean isValid() {
        return !TextUtils.isEmpty(scheme()) && !TextUtils.isEmpty(uri.getSchemeSpecificPart());
    }

    /** True when the address has a scheme. */
    public boolean isAbsolute() {
        return uri.isAbsolute();
    }

    /** True for an address without a scheme, such as {@code /path/page}. */
    public boolean isRelative() {
        return !uri.isAbsolute() && !TextUtils.isEmpty(uri.getPath());
    }

    /**
     * The kind of link: for an app link its host (web, site, native_plugin, dialog, people,
     * calendar, geolocation...); for a web address "external" when it asks for the external
     * browser, else "web".
     */
    public String getType() {
        if (isWebLink()) {
            return isExternal() ? "external" : "web";
        }
        return uri.getHost();
    }

    public String type() {
        return getType();
    }

    /** For an app link its host; for a web address the first segment of its path. */
    public String root() {
        if (isWebLink()) {
            return getKey();
        }
        return uri.getHost();
    }

    /** The first segment of the path: the site module the address belongs to. */
    public String getKey() {
        List<String> segments = uri.getPathSegments();
        return segments.isEmpty() ? null : segments.get(0);
    }

    /** For a {@code kgo://web/<id>} link, the id of the tab or menu entry it opens. */
    public String getContentPath() {
        if (isWebLink() || !"web".equals(uri.getHost())) {
            return null;
        }
        String path = uri.getPath();
        return TextUtils.isEmpty(path) ? null : path.substring(1);
    }

    /** The id of the content: for a {@code kgo://web/<id>} link its id, else the first segment of its path. */
    public String getId() {
        String path = getContentPath();
        return path != null ? path : getKey();
    }

    /** For a {@code native_plugin} link, the plug-in's name: the first segment of its path. */
    public String getPluginName() {
        return "native_plugin".equals(getType()) ? getKey() : null;
    }

    /**
     * For a site link {@code kgo://site/<slot>/<path>}, the path after the site's slot (the
     * {@code _kgourl_siteswitch} parameter), or null when nothing follows it.
     */
    public String urlAfterSlot() {
        List<String> segments = uri.getPathSegments();
        int from = !segments.isEmpty() && segments.get(0).equals(getParameter("_kgourl_siteswitch")) ? 1 : 0;
        if (from >= segments.size()) {
            return null;
        }
        return "/" + TextUtils.join("/", segments.subList(from, segments.size()));
    }

    /** The title the link gives for its content ({@code _kgourl_title}), if any. */
    public String getTitle() {
        return getParameter("_kgourl_title");
    }

    /** The first value of the parameter, or null when it is absent or has no value. */
    public String getParameter(String name) {
        List<String> values = parameters.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String getParam(String name) {
        return getParameter(name);
    }

    public String parameter(String name) {
        return getParameter(name);
    }

    public String queryParameter(String name) {
        return getParameter(name);
    }

    public boolean hasParameter(String name) {
        return parameters.containsKey(name);
    }

    public boolean containsParam(String name) {
        return parameters.containsKey(name);
    }

    /**
     * True when the parameter is there with a value that is not empty, "0" or "false", e.g.
     * {@code _kgologin_action=login}.
     */
    public boolean boolQueryParameter(String name) {
        String value = getParameter(name);
        return !TextUtils.isEmpty(value) && !"0".equals(value) && !"false".equalsIgnoreCase(value);
    }

    public boolean hasQuery() {
        return !parameters.isEmpty();
    }

    public boolean hasParameters() {
        return !parameters.isEmpty();
    }

    /** Every parameter with its values, in order. */
    public Map<String, List<String>> getParameters() {
        return Collections.unmodifiableMap(parameters);
    }

    /** The same map under the name Kotlin callers read as queryParameters. */
    public Map<String, List<String>> getQueryParameters() {
        return getParameters();
    }

    /** True for a web address that is not a JSON API call of the site. */
    public boolean isContentRequest() {
        String path = uri.getPath();
        return isWebLink() && (path == null || !path.endsWith(".json"));
    }

    /** True for a web address that asks for the external browser or an external app. */
    public boolean isExternal() {
        if (!isWebLink()) {
            return false;
        }
        String browser = getParameter(NATIVE_BROWSER);
        return "1".equals(getParameter(EXTERNAL_BROWSER))
                || "external_embedded".equals(browser) || "external_app".equals(browser);
    }

    /** True for a web address that names how the app's browser opens it. */
    public boolean isInternalBrowser() {
        return isWebLink() && hasParameter(NATIVE_BROWSER);
    }

    /** True for a link that opens a native app ({@code _kgourl_nativeappreference}) by itself. */
    public boolean isNative() {
        return hasParameter("_kgourl_nativeappreference") && !hasParameter(NATIVE_BROWSER)
                && !hasParameter(EXTERNAL_BROWSER);
    }

    /** True for a phone, message, mail or map address, which the device's own apps open. */
    public boolean isContact() {
        String scheme = scheme();
        return "tel".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme)
                || "mailto".equals(scheme) || "geo".equals(scheme);
    }

    /** True for an Android {@code intent:} address. */
    public boolean isIntent() {
        return "intent".equals(scheme());
    }

    /** The {@code intent:} address as written. */
    public String getIntentUrl() {
        return buildUrl();
    }

    /** True for a web address that asks to be downloaded ({@code _kgourl_download=1}). */
    public boolean isDownload() {
        return isWebLink() && boolQueryParameter("_kgourl_download");
    }

    /** The address to download. */
    public String downloadUrl() {
        return buildUrl();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WebViewHost && buildUrl().equals(((WebViewHost) other).buildUrl());
    }

    @Override
    public int hashCode() {
        return buildUrl().hashCode();
    }

    @Override
    public String toString() {
        return buildUrl();
    }
}
