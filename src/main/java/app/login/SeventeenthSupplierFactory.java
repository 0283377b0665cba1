/*
 * Stateless singleton Function0 that creates a fresh CloseUserMenuViewModelBinder each time invoke
 * runs. The 0 given to Lambda matches the arity of the no-argument invoke.
 */
package app.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.usermenu.CloseUserMenuViewModelBinder;

public final class SeventeenthSupplierFactory extends Lambda implements Function0 {
    public static final SeventeenthSupplierFactory INSTANCE = new SeventeenthSupplierFactory(0);

    public SeventeenthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new CloseUserMenuViewModelBinder();
    }
}
