/*
 * Callback for a JavaScript interception bridge that records what the page is about to send. A GET
 * sets containsFile. A POST captures a PostRequestInfo and reads the navigation parent from its
 * JSON. Title updates become a parsed URL string. Results are left in public fields for the caller
 * to read; nothing is returned.
 */
package app.content;

import app.web.JsInterceptionBridge;
import app.json.JsonHelper;
import app.web.WebViewHost;
import app.web.HttpRequestFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NavigationRequestHandler implements JsInterceptionBridge.Callback {
    public String navigationParent;
    public String pageTitle;
    public PostRequestInfo postRequest;
    public boolean containsFile;
    public boolean intercepted;

    @Override
    public final void onTrace(JsInterceptionBridge.Message message) {
    }

    @Override
    public final void onRequest(JsInterceptionBridge.Request request) {
        String str = request.method;
        // A GET only sets containsFile and leaves postRequest and navigationParent as they were.
        // Methods other than GET and POST change nothing.
        if (Intrinsics.areEqual(str, "GET")) {
            this.containsFile = true;
            return;
        }
        if (Intrinsics.areEqual(str, "POST")) {
            String contentType = request.contentType;
            // A POST with no content type is treated as form-encoded.
            if (contentType == null) {
                contentType = "application/x-www-form-urlencoded";
            }
            String json = request.json;
            String url = request.url;
            // postRequest is replaced only when both URL and JSON are present. Otherwise the
            // previous value stays; for example, a POST with no body keeps the request captured
            // before it.
            if (url != null && json != null) {
                this.postRequest = new PostRequestInfo(url, json, contentType, request.containsFile);
            }
            // navigationParent is recomputed on every POST. It is null when there is no JSON;
            // otherwise it is whatever JsonHelper.optString returns for the
            // _kgourl_navigationparent key of the parsed body.
            this.navigationParent = json != null ? JsonHelper.optString("_kgourl_navigationparent", JsonHelper.parse(json)) : null;
        }
    }

    @Override
    public final void onTitleUpdated(String title) {
        // pageTitle ends up null when the title is null or blank or does not parse as a request.
        // Otherwise it holds that request's URL string.
        String value = title == null || StringsKt.isBlank(title) ? null : title;
        String url = null;
        if (value != null) {
            WebViewHost httpRequest = HttpRequestFactory.parse(value);
            if (httpRequest != null) {
                url = httpRequest.toUrlString();
            }
        }
        this.pageTitle = url;
    }

    /**
     * Snapshot of one intercepted POST: the target URL, the JSON body, the content type and
     * whether the body carries a file.
     */
    public static final class PostRequestInfo {
        public final String contentType;
        public final boolean isContainsFile;
        public final String json;
        public final String url;

        public PostRequestInfo(String url, String json, String contentType, boolean z) {
            this.url = url;
            this.json = json;
            this.contentType = contentType;
            this.isContainsFile = z;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PostRequestInfo)) {
                return false;
            }
            PostRequestInfo postRequestInfo = (PostRequestInfo) other;
            return Intrinsics.areEqual(this.url, postRequestInfo.url) && Intrinsics.areEqual(this.json, postRequestInfo.json) && Intrinsics.areEqual(this.contentType, postRequestInfo.contentType) && this.isContainsFile == postRequestInfo.isContainsFile;
        }

        public final int hashCode() {
            // The hash combines as ((url*31 + json)*31 + contentType)*31 + the Boolean hash. Every
            // string field is dereferenced, which onRequest supports: it builds this only with a
            // non-null URL and JSON, and it defaults the content type.
            return Boolean.hashCode(this.isContainsFile) + ((this.contentType.hashCode() + ((this.json.hashCode() + (this.url.hashCode() * 31)) * 31)) * 31);
        }

        public final String toString() {
            return "PostRequestInfo(url=" + this.url + ", json=" + this.json + ", contentType=" + this.contentType + ", isContainsFile=" + this.isContainsFile + ")";
        }
    }
}
