/*
 * Subclass that supplies its Random from the object held in f. That object is checked non-null
 * before it is cast and returned.
 */
package t9;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 extends a_2 {
    public final b_2$a f = new b_2$a();

    @Override
    public final Random a() {
        Object obj = f.get();
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}
