/*
 * Helpers around raw result values: failure wraps a non-null exception in a Result.Failure.
 * throwOnFailure rethrows that exception, checked ones included, and returns normally for any
 * other value.
 */
package app.kotlin;

import kotlin.jvm.internal.Intrinsics;

public final class ResultKt {
    public static final Result.Failure failure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    public static final void throwOnFailure(Object obj) {
        if (obj instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) obj).exception);
        }
    }

    // Rethrows a checked Throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
