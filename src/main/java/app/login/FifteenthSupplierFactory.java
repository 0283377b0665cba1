package app.login;

import functions.Function0;
import internal.Lambda;
import app.usermenu.UserMenuHeadingViewModelBinder;

public final class FifteenthSupplierFactory extends Lambda implements Function0 {
    public static final FifteenthSupplierFactory INSTANCE = new FifteenthSupplierFactory(0);

    public FifteenthSupplierFactory(int i) {
        super(i);
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Returns a fresh UserMenuHeadingViewModelBinder on every call. The singleton holds no
        // state.
        return new UserMenuHeadingViewModelBinder();
    }
}
