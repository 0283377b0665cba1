/*
 * Supplies the lazy value of UserMenuPresenter.menuService. A KoinScopeComponent is asked through
 * its own scope, and any other component through the root scope of its Koin instance. The lookup
 * passes no qualifier and no parameters.
 */
package app.usermenu;

import app.viewbinding.BinderRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/**
 * Resolves the BinderRegistry through the given component. The lookup path depends on whether the
 * component is a KoinScopeComponent.
 */
public final class UserMenuServiceInitializer extends Lambda implements Function0 {
    public final KoinComponent component;

    public UserMenuServiceInitializer(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.component;
        // UserMenuPresenter implements only KoinComponent, so for it the root-scope branch is
        // taken.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(BinderRegistry.class), null, null);
    }
}
