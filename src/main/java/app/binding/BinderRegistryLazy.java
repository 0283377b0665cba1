package app.binding;

import app.viewbinding.BinderRegistry;

/**
 * Supplies the BinderRegistry from the given component whenever c() is called.
 */
public final class BinderRegistryLazy extends r9.m_2 implements q9.a_2 {
    public final jd.a_2 component;

    public BinderRegistryLazy(jd.a_2 component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object c() {
        jd.a_2 koinComponent = component;
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return (koinComponent instanceof jd.b_2 ? ((jd.b_2) koinComponent).a() : ((sd.b_2) koinComponent.b().a).b).a(null, r9.u_2.a(BinderRegistry.class));
    }
}
