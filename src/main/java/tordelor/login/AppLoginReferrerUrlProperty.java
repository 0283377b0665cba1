/*
 * Property reference that returns the login referrer URL held by a LoginContentRequestRouter's
 * repository, reading it fresh on each get call.
 */
package tordelor.login;

import kotlin.jvm.internal.PropertyReference0Impl;

public final class AppLoginReferrerUrlProperty extends PropertyReference0Impl {
    public AppLoginReferrerUrlProperty(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    public final Object get() {
        // The receiver must be a LoginContentRequestRouter, or the cast throws ClassCastException.
        return ((LoginContentRequestRouter) this.receiver).loginReferrerRepository.getLoginReferrerUrl();
    }
}
