/*
 * Turns a form submission into a POST ContentRequest2. A RequestData holds the target URL, content
 * type, headers and a JSON object of field values. createPostRequest builds a base request from
 * the URL and asks encodeFormBody for the body. It then copies the options with method "POST", the
 * headers and that body, and attaches a referer request when a Referer header resolves.
 * encodeFormBody chooses multipart or URL-encoded output by content type, and forEachField walks
 * the JSON keys, handing each index, key and string value to a writer that appends to one shared
 * StringBuilder.
 */
package app.tordelor.web;

import app.content.ContentRequest2;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import timber.log.Timber;

import app.web.WebViewHost;
import app.web.HttpRequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.RequestOptions;

public final class FormEncoder {
    /**
     * @throws ContentRequestException if the URL given in data cannot be converted to a
     * valid form URL.
     * @throws MissingBoundaryException if the content type of the data passed in is
     * "multipart/form-data" and the boundary in the Content-Type header is null
     * @throws UnhandledContentTypeException if the content type passed into data is not
     * "multipart/form-data" or "application/x-www-form-urlencoded"
     */
    public static ContentRequest2 createPostRequest(RequestData data)
            throws ContentRequestException, MissingBoundaryException, UnhandledContentTypeException, JSONException {
        String url = data.url;
        // The catch logs every failure with the content type and URL, including the checked
        // exceptions declared above, then rethrows the same Throwable so callers still see its
        // original type.
        try {
            // The URL must resolve both to a WebViewHost and to a non-null URL from it. Either
            // null leaves request null, which ends in ContentRequestException below.
            WebViewHost httpRequest = HttpRequestFactory.create(url);
            ContentRequest2 referer = null;
            ContentRequest2 request;
            if (httpRequest != null) {
                String requestUrl = httpRequest.getUrl();
                if (requestUrl != null) {
                    RequestOptions requestOptions = new RequestOptions(requestUrl, null, null, false, 30);
                    request = new ContentRequest2(httpRequest, requestOptions, null, null, null, 124);
                } else {
                    request = null;
                }
            } else {
                request = null;
            }
            if (request == null) {
                String message = "Unable to create ContentRequest with URL ".concat(url);
                throw new ContentRequestException(message);
            }
            // The body is encoded only after the base request exists, so a bad URL fails before
            // any JSON is parsed.
            String body = encodeFormBody(data);
            RequestOptions options = RequestOptions.copy(request.options, null, "POST", data.headers, body, 9);
            // Referer is looked up as given and then lowercased. A referer that cannot be resolved
            // leaves referer null and does not fail the request.
            String refererUrl = findHeader("Referer", data.headers);
            if (refererUrl != null) {
                WebViewHost refererRequest = HttpRequestFactory.create(refererUrl);
                if (refererRequest != null) {
                    String refererRequestUrl = refererRequest.getUrl();
                    if (refererRequestUrl != null) {
                        RequestOptions refererOptions = new RequestOptions(refererRequestUrl, null, null, false, 30);
                        referer = new ContentRequest2(refererRequest, refererOptions, null, null, null, 124);
                    }
                }
            }
            return ContentRequest2.copy(request, null, options, null, referer, 109);
        } catch (Throwable e) {
            Timber.e(e, "Error creating POST body for content type: " + data.contentType + ", URL " + url);
            throw e;
        }
    }

    /**
     * Tries the exact header name first, then its lowercase form, so "Content-Type" also matches a
     * "content-type" key. Other casings such as "CONTENT-TYPE" are not found, and null is
     * returned. Locale.ENGLISH keeps the lowercasing independent of the device locale.
     */
    public static String findHeader(String header, Map headers) {
        String value = (String) headers.get(header);
        if (value == null) {
            String lowercaseHeader = header.toLowerCase(Locale.ENGLISH);
            value = (String) headers.get(lowercaseHeader);
        }
        return value;
    }

    /**
     * Writes one multipart part: a boundary line, a Content-Disposition line naming the field, a
     * blank line, then the value. For boundary "xyz", key "a" and value "1", it appends "--xyz",
     * then "Content-Disposition: form-data; name="a"", an empty line and "1", each ending in "\n".
     * Key and value are written as given.
     */
    public static final void appendFormPart(StringBuilder builder, String boundary, String key, String value) {
        builder.append("--" + boundary + "\n");
        builder.append("Content-Disposition: form-data; name=\"" + key + "\"\n\n");
        builder.append(value + "\n");
    }

    public static String encodeFormBody(RequestData data)
            throws MissingBoundaryException, UnhandledContentTypeException, JSONException {
        // data.json is parsed before the content type is checked, so malformed JSON raises
        // JSONException even when the content type is not handled.
        JSONObject jsonData = new JSONObject(data.json);
        String contentType = data.contentType;
        String body;
        // The content type must equal the string exactly. The boundary is read separately from the
        // Content-Type header.
        if (Intrinsics.areEqual(contentType, "multipart/form-data")) {
            String contentTypeHeader = findHeader("Content-Type", data.headers);
            String boundary = null;
            if (contentTypeHeader != null) {
                // Takes the first ";"-separated part of the header that contains "boundary" and
                // keeps the text after its first "=". For "multipart/form-data; boundary=abc", the
                // part is " boundary=abc" and the boundary is "abc".
                Iterator iterator = ((Iterable) StringsKt.split(contentTypeHeader, new String[]{";"}, false, 0)).iterator();
                Object part;
                do {
                    if (!iterator.hasNext()) {
                        part = null;
                        break;
                    }
                    part = iterator.next();
                } while (!StringsKt.contains((String) part, "boundary", false));
                String boundaryPart = (String) part;
                if (boundaryPart != null) {
                    boundary = (String) StringsKt.split(boundaryPart, new String[]{"="}, false, 0).get(1);
                }
            }
            // Both a missing Content-Type header and a header with no part mentioning boundary end
            // here.
            if (boundary == null) {
                throw new MissingBoundaryException("Form boundary from Content-Type header is null");
            }
            StringBuilder builder = new StringBuilder();
            forEachField(jsonData, new MultipartFieldWriter(builder, boundary));
            // The closing "--boundary--" delimiter follows all fields with no trailing newline.
            // For an empty JSON object, the body is only that delimiter.
            body = builder.append("--" + boundary + "--").toString();
        } else {
            if (!Intrinsics.areEqual(contentType, "application/x-www-form-urlencoded")) {
                throw new UnhandledContentTypeException("Unhandled content type");
            }
            StringBuilder builder = new StringBuilder();
            // The writer joins pairs with "&", so an empty JSON object gives an empty body.
            forEachField(jsonData, new UrlEncodedFieldWriter(builder));
            body = builder.toString();
        }
        return body;
    }

    /**
     * Calls action once per key, in the order JSONObject.keys() yields them, passing a zero-based
     * index, the key and getString of the value. The keys are first collected into a list, and the
     * walk then runs over that list.
     */
    public static void forEachField(JSONObject object, Function3 action) {
        try {
            Iterator iterator = object.keys();
            int index = 0;
            for (Object field : SequencesKt.toList(SequencesKt.asSequence(iterator))) {
                int nextIndex = index + 1;
                // index goes negative only after passing Integer.MAX_VALUE, and throwIndexOverflow
                // then throws, so the following throw null is not reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String key = (String) field;
                String value = object.getString(key);
                Integer position = index;
                action.invoke(position, key, value);
                index = nextIndex;
            }
        } catch (Throwable thrown) {
            // Any Throwable, whether a JSONException from getString or one raised by the action,
            // propagates unchanged through this rethrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the inputs for one form POST. equals, hashCode and toString use all four fields.
     * headers maps header names to values and is read through findHeader.
     */
    public static final class RequestData {
        public final String url;
        public final String contentType;
        public final String json;
        public final Map<String, String> headers;

        public RequestData(String url, String contentType, Map headers, String json) {
            this.url = url;
            this.contentType = contentType;
            this.json = json;
            this.headers = headers;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RequestData)) {
                return false;
            }
            RequestData data = (RequestData) other;
            String otherUrl = data.url;
            if (!Intrinsics.areEqual(url, otherUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual(contentType, data.contentType)) {
                return false;
            }
            if (!Intrinsics.areEqual(json, data.json)) {
                return false;
            }
            if (!Intrinsics.areEqual(headers, data.headers)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Combines the four field hashes with the multiply-by-31 scheme in the order url,
            // contentType, json, headers. Each field must be non-null here.
            int result = url.hashCode() * 31;
            int withContentType = (contentType.hashCode() + result) * 31;
            int withJson = (json.hashCode() + withContentType) * 31;
            return headers.hashCode() + withJson;
        }

        @Override
        public final String toString() {
            return "Data(url=" + url + ", contentType=" + contentType + ", json=" + json + ", headers=" + headers + ")";
        }
    }

    /**
     * Raised by createPostRequest when the target URL does not yield a request.
     */
    public static final class ContentRequestException extends Exception {
        public ContentRequestException(String message) {
            super(message);
        }
    }

    public static final class MissingBoundaryException extends Exception {
        public MissingBoundaryException(String message) {
            super(message);
        }
    }

    public static final class UnhandledContentTypeException extends Exception {
        public UnhandledContentTypeException(String message) {
            super(message);
        }
    }
}
