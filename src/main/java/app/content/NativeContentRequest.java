/*
 * A ContentRequest built with a null host and a null stack action, whose getters also return null.
 * Its equals compares only constants, so every instance equals every other, and all share hash 0.
 */
package app.content;

import app.web.WebViewHost;
import kotlin.jvm.internal.Intrinsics;

public final class NativeContentRequest extends ContentRequest {

    @Override
    public final StackAction getStackAction() {
        return null;
    }

    @Override
    public final WebViewHost getContent() {
        return null;
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NativeContentRequest)) {
            return false;
        }
        // Both arguments are null, so this test and the two below always pass; equality reduces to
        // the type check.
        if (!Intrinsics.areEqual((Object) null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, null)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Constant zero, consistent with every instance being equal.
        return 0;
    }

    public final String toString() {
        return "NativeContentRequest(kgoUrl=null, contentStackManipulation=null, createNativeViewModel=null)";
    }

    /**
     * Protected on a final class, so construction is limited to this package.
     */
    protected NativeContentRequest() {
        super(null, null);
    }
}
