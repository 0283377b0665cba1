package core;

import app.plugin.FullscreenPluginViewModelBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the binder of the fullscreen plug-in screen's view model, as the application registers
 * it in the BinderRegistry.
 */
public final class FullscreenPluginToolbarFactory extends Lambda implements Function0 {
    public static final FullscreenPluginToolbarFactory INSTANCE = new FullscreenPluginToolbarFactory(0);

    public FullscreenPluginToolbarFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call builds a new binder. INSTANCE can be shared.
        return new FullscreenPluginViewModelBinder();
    }
}
