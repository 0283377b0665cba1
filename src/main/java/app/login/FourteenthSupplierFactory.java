package app.login;

import functions.Function0;
import internal.Lambda;
import app.usermenu.UserMenuViewBinder;

public final class FourteenthSupplierFactory extends Lambda implements Function0 {
    public static final FourteenthSupplierFactory INSTANCE = new FourteenthSupplierFactory(0);

    public FourteenthSupplierFactory(int i) {
        super(i);
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Returns a fresh UserMenuViewBinder on every call. The singleton holds no state.
        return new UserMenuViewBinder();
    }
}
