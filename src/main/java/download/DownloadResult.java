/*
 * Outcome of a file download: Error wraps the Throwable that stopped it, and Success carries the
 * content Uri, MIME type, file name and byte count. Both are value classes with field-by-field
 * equals, hashCode and toString.
 */
package download;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public abstract class DownloadResult {
    public static final /* data */ class Error extends download.DownloadResult {
        public final Throwable error;

        public Error(Throwable error) {
            this.error = error;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Error)) {
                return false;
            }
            Error that = (Error) other;
            // Throwable does not override equals, so two Errors are equal only when they wrap the
            // same exception object, unless a subclass defines its own equality.
            if (!Intrinsics.areEqual(this.error, that.error)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Calls error.hashCode directly, so the wrapped Throwable is expected to be non-null.
            return this.error.hashCode();
        }

        @Override
        public final String toString() {
            return "Error(error=" + this.error + ")";
        }
    }

    public static final /* data */ class Success extends download.DownloadResult {
        public final Uri uri;
        public final String contentType;
        public final String filename;
        public final long totalBytes;

        /**
         * Any of uri, contentType and filename may be null; equals and hashCode treat null as a
         * value.
         */
        public Success(Uri uri, String contentType, String filename, long totalBytes) {
            this.uri = uri;
            this.contentType = contentType;
            this.filename = filename;
            this.totalBytes = totalBytes;
        }

        /** The MIME type of the file, as the server gave it. */
        public String getMimeType() {
            return contentType;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success)) {
                return false;
            }
            Success that = (Success) other;
            if (!Intrinsics.areEqual(this.uri, that.uri)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contentType, that.contentType)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.filename, that.filename)) {
                return false;
            }
            // The byte count is compared last and by value, after the three null-safe object
            // comparisons.
            return this.totalBytes == that.totalBytes;
        }

        @Override
        public final int hashCode() {
            Uri uri = this.uri;
            int hashCode = (uri == null ? 0 : uri.hashCode()) * 31;
            String contentType = this.contentType;
            int hashCode2 = (hashCode + (contentType == null ? 0 : contentType.hashCode())) * 31;
            String filename = this.filename;
            int hashCode3 = (hashCode2 + (filename != null ? filename.hashCode() : 0)) * 31;
            // totalBytes enters last without a multiply. Long.hashCode folds the high and low
            // halves together, so 1024 bytes adds 1024.
            return Long.hashCode(this.totalBytes) + hashCode3;
        }

        @Override
        public final String toString() {
            return "Success(uri=" + this.uri + ", contentType=" + this.contentType + ", filename=" + this.filename + ", totalBytes=" + this.totalBytes + ")";
        }
    }
}
