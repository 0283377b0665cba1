/*
 * Value holding a tab id and the tab's root page host. It is compared, hashed and printed by both
 * fields.
 */
package app.content;

import app.web.WebViewHost;
import kotlin.jvm.internal.Intrinsics;

public final class ContentConfig {
    public final String tabId;
    public final WebViewHost rootKgoUrl;

    public ContentConfig(String str, WebViewHost webViewHost) {
        // Both arguments are null-checked, the host first. A null throws before any field is set.
        Intrinsics.checkNotNullParameter(webViewHost, "rootKgoUrl");
        Intrinsics.checkNotNullParameter(str, "tabId");
        this.rootKgoUrl = webViewHost;
        this.tabId = str;
    }

    /** The tab's root page, under the name the tab set-up reads. */
    public final WebViewHost getUrl() {
        return this.rootKgoUrl;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentConfig)) {
            return false;
        }
        ContentConfig contentConfig = (ContentConfig) other;
        return Intrinsics.areEqual(this.rootKgoUrl, contentConfig.rootKgoUrl) && Intrinsics.areEqual(this.tabId, contentConfig.tabId);
    }

    public final int hashCode() {
        // The hash is tabId's hash plus 31 times the host's hash, so equal configs get the same
        // hash.
        return this.tabId.hashCode() + (this.rootKgoUrl.hashCode() * 31);
    }

    public final String toString() {
        return "Config(rootKgoUrl=" + this.rootKgoUrl + ", tabId=" + this.tabId + ")";
    }
}
