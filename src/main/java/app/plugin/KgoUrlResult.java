/*
 * A value type for a plugin result that asks the app to open a link, optionally as a modal. The
 * constructor always sets isShowModally to false, so PluginResultInitFlow sends these results to
 * onNavigate. equals and hashCode cover both fields; the hash is 31 times the link's hash plus the
 * flag's hash.
 */
package app.plugin;

import app.web.WebViewHost;

import kotlin.jvm.internal.Intrinsics;

public final class KgoUrlResult extends KgoUrlResultBase {
    public final boolean isShowModally;
    public final WebViewHost resultUrl;

    public KgoUrlResult(WebViewHost resultLink) {
        this.resultUrl = resultLink;
        this.isShowModally = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KgoUrlResult)) {
            return false;
        }
        KgoUrlResult kgoUrlResult = (KgoUrlResult) obj;
        if (!Intrinsics.areEqual(this.resultUrl, kgoUrlResult.resultUrl)) {
            return false;
        }
        if (this.isShowModally != kgoUrlResult.isShowModally) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isShowModally) + (this.resultUrl.hashCode() * 31);
    }

    public final String toString() {
        return "KgoUrlResult(resultUrl=" + this.resultUrl + ", isShowModally=" + this.isShowModally + ")";
    }
}
