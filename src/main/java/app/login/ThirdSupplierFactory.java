package app.login;

import app.binding.TabbedContentViewModelBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThirdSupplierFactory extends Lambda implements Function0 {
    public static final ThirdSupplierFactory INSTANCE = new ThirdSupplierFactory(0);

    public ThirdSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Returns a fresh TabbedContentViewModelBinder on every call. The singleton holds no state.
        return new TabbedContentViewModelBinder();
    }
}
