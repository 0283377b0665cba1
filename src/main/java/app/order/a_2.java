/*
 * Singleton comparator giving natural ascending order of Comparable values; reversed returns the
 * b_2 singleton instead of wrapping this one.
 */
package app.order;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 implements Comparator {

    public static final a_2 d;

    static {
        d = new a_2();
    }

    @Override
    public int compare(Object a, Object b) {
        Comparable a2 = (Comparable) a;
        Comparable b2 = (Comparable) b;
        // Null arguments throw instead of being ordered.
        Intrinsics.checkNotNullParameter(a2, "a");
        Intrinsics.checkNotNullParameter(b2, "b");
        return a2.compareTo(b2);
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) b_2.d;
    }
}
