package core;

import app.binding.ContentLayoutBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the binder of the screen's view model (ContentUiState), as the application registers it
 * in the BinderRegistry.
 */
public final class ContentUiStateFactory extends Lambda implements Function0 {
    public static final ContentUiStateFactory INSTANCE = new ContentUiStateFactory(0);

    public ContentUiStateFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call builds a new binder. INSTANCE can be shared.
        return new ContentLayoutBinder();
    }
}
