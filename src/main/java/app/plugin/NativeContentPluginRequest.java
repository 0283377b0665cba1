/*
 * A value type carrying the link of a native content request. equals, hashCode and toString all
 * derive from that single link, so requests for equal links behave the same as map keys or set
 * members.
 */
package app.plugin;

import app.web.WebViewHost;

import kotlin.jvm.internal.Intrinsics;

public final class NativeContentPluginRequest {
    public final WebViewHost url;

    public NativeContentPluginRequest(WebViewHost contentUrl) {
        this.url = contentUrl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeContentPluginRequest)) {
            return false;
        }
        NativeContentPluginRequest nativeContentPluginRequest = (NativeContentPluginRequest) obj;
        if (!Intrinsics.areEqual(this.url, nativeContentPluginRequest.url)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is the link's own hash, which keeps it consistent with equals comparing only
        // the link.
        return this.url.hashCode();
    }

    public final String toString() {
        return "NativeContentPluginRequest(url=" + this.url + ")";
    }
}
