/*
 * Routes a user menu link by its key. Keys in the selector cookie names go to the site-group
 * callback, keys in the login cookie names go to the site callback, and all other keys go to the
 * settings callback. Each route goes through UserMenuCallbacks.routeLink.
 */
package app.dependencies;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import app.api.MenuLink;
import app.usermenu.UserMenuCallbacks;

public final class PermissionStateInvoker extends FunctionReferenceImpl implements Function1 {
    public PermissionStateInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        invoke((MenuLink) p0);
        return Unit.INSTANCE;
    }

    public final void invoke(MenuLink menuLink) {
        Intrinsics.checkNotNullParameter(menuLink, "p0");
        UserMenuCallbacks userMenuCallbacks = (UserMenuCallbacks) this.receiver;
        // getClass() only forces a null check on the bound callbacks object.
        userMenuCallbacks.getClass();
        Set set = userMenuCallbacks.selectorCookieNames;
        String key = menuLink.key;
        // The selector set is checked first, so a key found in both sets goes to the site-group
        // callback.
        if (CollectionsKt.contains(set, key)) {
            UserMenuCallbacks.routeLink(menuLink, userMenuCallbacks.onSiteGroupSelected);
        } else if (CollectionsKt.contains(userMenuCallbacks.loginCookieNames, key)) {
            UserMenuCallbacks.routeLink(menuLink, userMenuCallbacks.onSiteSelected);
        } else {
            UserMenuCallbacks.routeLink(menuLink, userMenuCallbacks.onSettingsSelected);
        }
    }
}
