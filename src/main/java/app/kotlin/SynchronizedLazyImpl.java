/*
 * Computes a value once, on the first getValue, and caches it, using the UninitializedValue
 * sentinel to mark the empty state. Reads after initialization take the volatile fast path without
 * locking. The first callers serialize on lock, which is the instance itself, and re-check the
 * value inside the lock so only one of them runs the initializer.
 */
package app.kotlin;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public final Object lock;
    public volatile Object value;

    public SynchronizedLazyImpl(Function0<? extends T> function0) {
        Intrinsics.checkNotNullParameter(function0, "initializer");
        this.initializer = function0;
        this.value = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    @Override // app.kotlin.Lazy
    public final T getValue() {
        Object result;
        Object current = this.value;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (current != uninitializedValue) {
            return (T) current;
        }
        Object obj = this.lock;
        synchronized (obj) {
            result = this.value;
            if (result == uninitializedValue) {
                Function0<? extends T> function0 = this.initializer;
                Intrinsics.checkNotNull(function0);
                Object created = function0.invoke();
                this.value = created;
                // Dropping the initializer after success releases whatever it captured; if invoke
                // throws, value stays the sentinel and the next call retries.
                this.initializer = null;
                result = created;
            }
        }
        return (T) result;
    }

    public final String toString() {
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
