package app.plugin;

import app.viewbinding.BinderRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FullscreenPluginViewModelBinder$KoinLazyInitializer extends Lambda implements Function0 {
    public final /* synthetic */ jd.a_2 $koin;

    public FullscreenPluginViewModelBinder$KoinLazyInitializer(jd.a_2 koinComponent) {
        super(0);
        this.$koin = koinComponent;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        jd.a_2 koinComponent = this.$koin;
        // Scoped components resolve from their own scope, others from the root scope
        return (koinComponent instanceof jd.b_2 ? ((jd.b_2) koinComponent).a() : ((sd.b_2) koinComponent.b().a).b).a(null, Reflection.getOrCreateKotlinClass(BinderRegistry.class));
    }
}
