package app.usermenu;

import app.viewbinding.BinderRegistry;

/**
 * Resolves the BinderRegistry through the given component. The lookup path depends on whether the
 * component is a jd.b_2.
 */
public final class UserMenuServiceInitializer extends r9.m_2 implements q9.a_2 {
    public final jd.a_2 component;

    public UserMenuServiceInitializer(jd.a_2 component) {
        this.component = component;
        super(0);
    }

    @Override
    public final Object c() {
        jd.a_2 component = this.component;
        return (component instanceof jd.b_2 ? ((jd.b_2) component).a() : ((sd.b_2) component.b().a).b)
                .a(null, r9.u_2.a(BinderRegistry.class));
    }
}
