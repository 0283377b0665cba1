/*
 * Describes the outcome of handing one content request to the intake, as four concrete result
 * kinds. AddToContentStack and NotHandled carry data and compare by value, while Dropped and
 * Handled hold no data and are used through their single INSTANCE. Their equals and hashCode stay
 * consistent, so results can be compared or used as map keys.
 */
package app.content.pipeline;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;

public abstract class ContentRequestResult {

    public static final class AddToContentStack extends ContentRequestResult {
        public final @NonNull ContentRequest contentRequest;
        /**
         * ContentRequestIntake sets this to false for native requests.
         */
        public final boolean isLinkClick;

        public AddToContentStack(@NonNull ContentRequest contentRequest, boolean isLinkClick) {
            this.contentRequest = contentRequest;
            this.isLinkClick = isLinkClick;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Results of another subclass, or null, are never equal.
            if (!(obj instanceof AddToContentStack)) {
                return false;
            }
            @NonNull ContentRequest c1 = this.contentRequest;
            @NonNull ContentRequest c2 = ((AddToContentStack) obj).contentRequest;
            if (!Intrinsics.areEqual(c1, c2)) {
                return false;
            }
            if (isLinkClick != ((AddToContentStack) obj).isLinkClick) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two fields as 31 × request hash + Boolean.hashCode. With a request hash
            // of 10 and isLinkClick false, this gives 310 + 1237 = 1547.
            return (this.contentRequest.hashCode() * 31)
                    + Boolean.hashCode(this.isLinkClick);
        }

        @Override
        public @NonNull String toString() {
            return "AddToContentStack(contentRequest=" + this.contentRequest
                    + ", isLinkClick=" + this.isLinkClick + ")";
        }
    }

    public static final class Dropped extends ContentRequestResult {
        /**
         * No equals override, so Dropped compares by identity; always use this INSTANCE.
         */
        public static final @NonNull Dropped INSTANCE = new Dropped();
    }

    public static final class Handled extends ContentRequestResult {
        /**
         * Compares by identity, like Dropped, so callers should test against INSTANCE or use
         * instanceof.
         */
        public static final @NonNull Handled INSTANCE = new Handled();
    }

    public static final class NotHandled extends ContentRequestResult {

        public final @NonNull ContentRequest contentRequest;

        /**
         * Says why the request was not handled; None when no specific cause applies.
         */
        public final @NonNull NavigationBlockReason reason;

        public NotHandled(@NonNull ContentRequest contentRequest) {
            // Used by ContentRequestIntake when the handler declines a request, giving the None
            // reason.
            this(contentRequest, NavigationBlockReason.None.INSTANCE);
        }

        public NotHandled(
                @NonNull ContentRequest contentRequest,
                @NonNull NavigationBlockReason reason
        ) {
            Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.contentRequest = contentRequest;
            this.reason = reason;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NotHandled)) {
                return false;
            }
            @NonNull ContentRequest c1 = this.contentRequest;
            @NonNull ContentRequest c2 = ((NotHandled) obj).contentRequest;
            if (!Intrinsics.areEqual(c1, c2)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.reason, ((NotHandled) obj).reason)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same 31-multiplier scheme as AddToContentStack, with the reason's constant hash as
            // the second term.
            return (this.contentRequest.hashCode() * 31) + this.reason.hashCode();
        }

        @Override
        public @NonNull String toString() {
            return "NotHandled(contentRequest=" + this.contentRequest
                    + ", reason=" + this.reason + ")";
        }
    }

}
