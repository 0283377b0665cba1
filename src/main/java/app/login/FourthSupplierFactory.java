package app.login;

import binders.NavigationLinkHandler;
import functions.Function0;
import internal.Lambda;

public final class FourthSupplierFactory extends Lambda implements Function0 {
    public static final FourthSupplierFactory INSTANCE = new FourthSupplierFactory(0);

    public FourthSupplierFactory(int i) {
        super(i);
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Returns a fresh NavigationLinkHandler on every call. The singleton holds no state.
        return new NavigationLinkHandler();
    }
}
