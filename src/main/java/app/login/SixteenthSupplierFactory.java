/*
 * Stateless singleton Function0 that builds a new UserMenuSectionLinkViewModelBinder on every
 * invoke. The 0 handed to Lambda is the arity of the argument-free invoke.
 */
package app.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.usermenu.UserMenuSectionLinkViewModelBinder;

public final class SixteenthSupplierFactory extends Lambda implements Function0 {
    public static final SixteenthSupplierFactory INSTANCE = new SixteenthSupplierFactory(0);

    public SixteenthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new UserMenuSectionLinkViewModelBinder();
    }
}
