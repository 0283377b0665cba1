/*
 * The ways a request can change a page stack: push, replace all, replace the head entry, pop back
 * to a matching entry, or leave it alone. Four of these are singletons compared by type with a
 * fixed hash. PopStackToEntry carries a matcher over two requests and an inclusive flag.
 * refreshPipeline uses ReplaceEntireStack to reset a tab.
 */
package app.content;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class StackAction {
    /**
     * Singleton for pushing onto the stack; the private constructor keeps instance as the only
     * object.
     */
    public static final class AddToContentStack extends StackAction {
        public static final AddToContentStack instance = new AddToContentStack();

        private AddToContentStack() {
        }

        public final boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            // Any object of this type is the singleton, so the type check alone decides equality.
            if (!(other instanceof AddToContentStack)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A constant is enough, since all instances are equal.
            return -1033158110;
        }

        public final String toString() {
            return "AddToContentStack";
        }

    }

    /**
     * Singleton that discards the existing stack; refreshPipeline uses it when it rebuilds a tab
     * from its initial URL.
     */
    public static final class ReplaceEntireStack extends StackAction {
        public static final ReplaceEntireStack instance = new ReplaceEntireStack();

        private ReplaceEntireStack() {
        }

        public final boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ReplaceEntireStack)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A constant that agrees with the type-only equals.
            return -613137012;
        }

        public final String toString() {
            return "ReplaceEntireStack";
        }

    }

    /**
     * Singleton for swapping the top entry of the stack.
     */
    public static final class ReplaceStackHeadEntry extends StackAction {
        public static final ReplaceStackHeadEntry instance = new ReplaceStackHeadEntry();

        private ReplaceStackHeadEntry() {
        }

        public final boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ReplaceStackHeadEntry)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A constant that agrees with the type-only equals.
            return -339217259;
        }

        public final String toString() {
            return "ReplaceStackHeadEntry";
        }
    }

    /**
     * The only variant that carries data: a matcher and an inclusive flag.
     */
    public static final class PopStackToEntry extends StackAction {
        public final boolean inclusive;
        /**
         * Called with two requests; UrlMatcher ignores the first and tests the second.
         */
        public final Function2<ContentRequest, ContentRequest, Boolean> matcher;

        /**
         * Accepts only a UrlMatcher, so every instance built here has inclusive set to true and
         * matches by URL.
         */
        public PopStackToEntry(final UrlMatcher matcher) {
            this.inclusive = true;
            this.matcher = matcher;
        }

        public final boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PopStackToEntry)) {
                return false;
            }
            final PopStackToEntry popStackToEntry = (PopStackToEntry) other;
            if (this.inclusive != popStackToEntry.inclusive) {
                return false;
            }
            // Relies on the matcher's own equals, so two instances are equal only when their
            // matchers are.
            if (!Intrinsics.areEqual(this.matcher, popStackToEntry.matcher)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // Boolean.hashCode(true) is 1231, so the result is 1231 * 31 + matcherHash, which is
            // 38161 + matcherHash.
            return this.matcher.hashCode() + (Boolean.hashCode(this.inclusive) * 31);
        }

        public final String toString() {
            return "PopStackToEntry(inclusive=" + this.inclusive + ", matcher=" + this.matcher + ")";
        }

    }

    /**
     * Singleton for a request that leaves the stack untouched.
     */
    public static final class NoStackAction extends StackAction {
        public static final NoStackAction instance = new NoStackAction();

        private NoStackAction() {
        }

        public final boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NoStackAction)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 212120161;
        }

        public final String toString() {
            // Prints "None" rather than the class name, so logs show this action under that word.
            return "None";
        }

    }

}
