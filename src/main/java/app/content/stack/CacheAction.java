/*
 * Describes the three requests a view-model cache accepts: Get looks up one content request, Clear
 * drops a given group of them, and ClearAll drops everything. Get and Clear compare by the request
 * or collection they carry, so two actions built from equal requests are equal and hash alike.
 * ClearAll has no fields and keeps identity equality, so callers pass its shared INSTANCE.
 */
package app.content.stack;

import java.util.Collection;

import app.content.ContentRequest;

import kotlin.jvm.internal.Intrinsics;

public abstract class CacheAction {

    public static final class Get extends CacheAction {
        public final ContentRequest contentRequest;

        public Get(ContentRequest contentRequest) {
            Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
            this.contentRequest = contentRequest;
        }

        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof Get)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contentRequest, ((Get) object).contentRequest)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return this.contentRequest.hashCode();
        }

        @Override
        public final String toString() {
            return "Get(contentRequest=" + this.contentRequest + ")";
        }
    }

    public static final class Clear extends CacheAction {
        public final Collection<ContentRequest> contentRequests;

        public Clear(Collection<? extends ContentRequest> contentRequests) {
            Intrinsics.checkNotNullParameter(contentRequests, "contentRequests");
            // The caller's collection is kept by reference, not copied, so later changes to it
            // show in equals, hashCode and in which requests a reducer clears.
            this.contentRequests = (Collection<ContentRequest>) contentRequests;
        }

        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof Clear)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contentRequests, ((Clear) object).contentRequests)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.contentRequests.hashCode();
        }

        @Override
        public final String toString() {
            return "Clear(contentRequests=" + this.contentRequests + ")";
        }
    }

    public static final class ClearAll extends CacheAction {
        /**
         * The reducer recognises ClearAll only by comparing against this instance, so a separately
         * constructed ClearAll would not match it.
         */
        public static final ClearAll INSTANCE = new ClearAll();
    }
}
