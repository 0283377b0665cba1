/*
 * Error subclass holding a message; a null message is rejected only after the superclass
 * constructor has run.
 */
package app.kotlin;

import kotlin.jvm.internal.Intrinsics;

public final class PlatformError extends Error {
    public PlatformError(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
