/*
 * Singleton comparator giving descending natural order by comparing b to a; reversed returns the
 * a_2 singleton, so each of the two is the other's reverse.
 */
package app.order;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 implements Comparator {

    public static final b_2 d;

    static {
        d = new b_2();
    }

    @Override
    public int compare(Object a, Object b) {
        Comparable a2 = (Comparable) a;
        Comparable b2 = (Comparable) b;
        Intrinsics.checkNotNullParameter(a2, "a");
        Intrinsics.checkNotNullParameter(b2, "b");
        // Example: compare(1, 2) returns a positive number, putting 2 before 1.
        return b2.compareTo(a2);
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) a_2.d;
    }
}
