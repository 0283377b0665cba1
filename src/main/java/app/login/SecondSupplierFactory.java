package app.login;

import functions.Function0;
import internal.Lambda;
import toolbar.ToolbarViewModelBinder;

public final class SecondSupplierFactory extends Lambda implements Function0 {
    public static final SecondSupplierFactory INSTANCE = new SecondSupplierFactory(0);

    public SecondSupplierFactory(int i) {
        super(i);
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Returns a fresh ToolbarViewModelBinder on every call. The singleton holds no state.
        return new ToolbarViewModelBinder();
    }
}
