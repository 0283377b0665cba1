/*
 * Wraps a raw result value where a Failure instance means failure and any other object, including
 * null, means success. Equality, hashing and toString all work on that raw value. exceptionOrNull
 * reads the exception straight from a raw value without needing a Result wrapper.
 */
package app.kotlin;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {
    public final Object value;

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            // The null check here lets hashCode and toString below rely on a non-null exception.
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            return (obj instanceof Failure) && Intrinsics.areEqual(this.exception, ((Failure) obj).exception);
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return this.exception.hashCode();
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    public Result(Object obj) {
        this.value = obj;
    }

    public static final Throwable exceptionOrNull(Object obj) {
        return obj instanceof Failure ? ((Failure) obj).exception : null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof Result) && Intrinsics.areEqual(this.value, ((Result) obj).value);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        Object obj = this.value;
        // A failed result prints as Failure(e) with no Success wrapper, while a null success
        // prints Success(null).
        return obj instanceof Failure ? ((Failure) obj).toString() : "Success(" + obj + ')';
    }
}
