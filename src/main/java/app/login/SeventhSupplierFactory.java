package app.login;

import functions.Function0;
import internal.Lambda;
import app.bottomnav.BottomNavigationBinder;

public final class SeventhSupplierFactory extends Lambda implements Function0 {
    public static final SeventhSupplierFactory INSTANCE = new SeventhSupplierFactory(0);

    public SeventhSupplierFactory(int i) {
        super(i);
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Returns a fresh BottomNavigationBinder on every call. The singleton holds no state.
        return new BottomNavigationBinder();
    }
}
