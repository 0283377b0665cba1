/*
 * Immutable two-value holder with value equality: equals compares both components through
 * Intrinsics.areEqual, which treats two nulls as equal, and toString prints (first, second).
 */
package app.kotlin;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        return Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        A first = this.first;
        int hashCode = first == null ? 0 : first.hashCode();
        B second = this.second;
        // A null component hashes as 0, so the result is 31 * h(first) + h(second); Pair(null, x)
        // hashes to x.hashCode().
        return (hashCode * 31) + (second != null ? second.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
