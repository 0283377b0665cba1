/*
 * Stateless singleton Function0 that creates a new UserMenuHeadingViewModelBinder on each invoke.
 * The 0 passed to Lambda matches the arity of the argument-free invoke.
 */
package app.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.usermenu.UserMenuHeadingViewModelBinder;

public final class FifteenthSupplierFactory extends Lambda implements Function0 {
    public static final FifteenthSupplierFactory INSTANCE = new FifteenthSupplierFactory(0);

    public FifteenthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new UserMenuHeadingViewModelBinder();
    }
}
