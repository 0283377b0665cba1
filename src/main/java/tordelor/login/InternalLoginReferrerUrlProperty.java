/*
 * Property reference used by the internal login handler; get reads the login referrer URL from the
 * receiving router's repository on each call.
 */
package tordelor.login;

import kotlin.jvm.internal.PropertyReference0Impl;

public final class InternalLoginReferrerUrlProperty extends PropertyReference0Impl {
    public InternalLoginReferrerUrlProperty(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    public final Object get() {
        return ((LoginContentRequestRouter) this.receiver).loginReferrerRepository.getLoginReferrerUrl();
    }
}
