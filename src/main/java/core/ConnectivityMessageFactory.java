package core;

import app.content.ConnectivityMessageViewModelBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the binder of the offline banner's view model, as the application registers it in the
 * BinderRegistry.
 */
public final class ConnectivityMessageFactory extends Lambda implements Function0 {
    public static final ConnectivityMessageFactory INSTANCE = new ConnectivityMessageFactory(0);

    public ConnectivityMessageFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call builds a new binder. INSTANCE can be shared.
        return new ConnectivityMessageViewModelBinder();
    }
}
