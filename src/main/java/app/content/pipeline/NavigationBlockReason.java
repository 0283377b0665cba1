/*
 * Lists why a navigation request was not handled, as seven data-free subclasses, each with a
 * shared INSTANCE. Each subclass defines equality by type alone, returns a fixed hash constant and
 * prints its own name. Any two objects of the same subclass therefore compare equal and hash
 * alike, even one built apart from INSTANCE. A NotHandled result carries one of these, and
 * defaults to None.
 */
package app.content.pipeline;

import androidx.annotation.NonNull;

public abstract class NavigationBlockReason {

    /**
     * Holds no fields, so the subclass itself is the whole value.
     */
    public static final class LoginAlreadyShowing extends NavigationBlockReason {
        public static final @NonNull LoginAlreadyShowing INSTANCE = new LoginAlreadyShowing();
        @Override
        @NonNull
        public String toString() {
            return "LoginAlreadyShowing";
        }
        @Override
        public boolean equals(Object obj) {
            // Equality is by type, not identity, so a second instance still equals INSTANCE.
            if (!(obj instanceof LoginAlreadyShowing)) return false;
            return true;
        }
        @Override
        public int hashCode() {
            // A fixed constant keeps hashCode consistent with type-based equality across all
            // instances.
            return (-396327445);
        }
    }

    /**
     * Like the others, it is distinguished only by its class; use INSTANCE rather than
     * constructing new objects.
     */
    public static final class MalformedNativeSchemeUrl extends NavigationBlockReason {
        public static final @NonNull MalformedNativeSchemeUrl INSTANCE = new MalformedNativeSchemeUrl();
        @Override
        @NonNull
        public String toString() {
            return "MalformedNativeSchemeUrl";
        }
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof MalformedNativeSchemeUrl)) return false;
            return true;
        }
        @Override
        public int hashCode() {
            return 383278403;
        }
    }

    /**
     * The default reason that NotHandled's one-argument constructor supplies when no specific
     * cause applies.
     */
    public static final class None extends NavigationBlockReason {
        public static final @NonNull None INSTANCE = new None();
        @Override
        @NonNull
        public String toString() {
            return "None";
        }
        @Override
        public boolean equals(Object obj) {
            // A null argument fails the instanceof test, so equals(null) returns false here as in
            // each sibling.
            if (!(obj instanceof None)) return false;
            return true;
        }
        @Override
        public int hashCode() {
            return -1664991741;
        }
    }

    public static final class PluginNotFound extends NavigationBlockReason {
        public static final @NonNull PluginNotFound INSTANCE = new PluginNotFound();
        @Override
        @NonNull
        public String toString() {
            // toString returns the bare class name, so NotHandled.toString shows it directly, as
            // in reason=PluginNotFound.
            return "PluginNotFound";
        }
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof PluginNotFound)) return false;
            return true;
        }
        @Override
        public int hashCode() {
            return -737573427;
        }
    }

    public static final class UnableToGetActivity extends NavigationBlockReason {
        public static final @NonNull UnableToGetActivity INSTANCE = new UnableToGetActivity();
        @Override
        @NonNull
        public String toString() {
            return "UnableToGetActivity";
        }
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof UnableToGetActivity)) return false;
            return true;
        }
        @Override
        public int hashCode() {
            return 936809516;
        }
    }

    public static final class UnableToOpenNativeUrl extends NavigationBlockReason {
        public static final @NonNull UnableToOpenNativeUrl INSTANCE = new UnableToOpenNativeUrl();
        @Override
        @NonNull
        public String toString() {
            return "UnableToOpenNativeUrl";
        }
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof UnableToOpenNativeUrl)) return false;
            return true;
        }
        @Override
        public int hashCode() {
            return -305073003;
        }
    }

    /**
     * Reason value for a navigation blocked because a web view scope was cancelled.
     */
    public static final class WebViewScopeCancelled extends NavigationBlockReason {
        public static final @NonNull WebViewScopeCancelled INSTANCE = new WebViewScopeCancelled();
        @Override
        @NonNull
        public String toString() {
            return "WebViewScopeCancelled";
        }
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof WebViewScopeCancelled)) return false;
            return true;
        }
        @Override
        public int hashCode() {
            return -567261589;
        }
    }
}
