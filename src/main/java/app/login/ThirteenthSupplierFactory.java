/*
 * Stateless singleton Function0 that returns a new MenuFooterBinder on every invoke call. The 0
 * passed to Lambda matches the arity of the argument-free invoke.
 */
package app.login;

import app.binding.MenuFooterBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThirteenthSupplierFactory extends Lambda implements Function0 {
    public static final ThirteenthSupplierFactory INSTANCE = new ThirteenthSupplierFactory(0);

    public ThirteenthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new MenuFooterBinder();
    }
}
