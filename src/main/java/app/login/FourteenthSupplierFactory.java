/*
 * Stateless singleton Function0 that creates a fresh UserMenuViewBinder each time invoke is
 * called. The 0 given to Lambda is the arity of that no-argument invoke.
 */
package app.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.usermenu.UserMenuViewBinder;

public final class FourteenthSupplierFactory extends Lambda implements Function0 {
    public static final FourteenthSupplierFactory INSTANCE = new FourteenthSupplierFactory(0);

    public FourteenthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new UserMenuViewBinder();
    }
}
