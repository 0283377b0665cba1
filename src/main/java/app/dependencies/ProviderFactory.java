package app.dependencies;

import app.viewbinding.ViewBinder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Singleton definition body for ViewBinder; both arguments are null-checked but otherwise unused.
 */
public final class ProviderFactory extends Lambda implements Function2 {
    public ProviderFactory(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter((td.b_2) obj, "$this$single");
        Intrinsics.checkNotNullParameter((qd.a_2) obj2, "it");
        return new ViewBinder();
    }
}
