/*
 * Launches a UserMenuPresentJob in the presenter's coroutine scope with the stored user menu
 * response and, in one case, the navigation response's version. It returns as soon as the job is
 * launched, without waiting for it to finish.
 */
package app.usermenu;

import app.api.NavigationMenuApiResponse;
import app.api.UserMenuApiResponse;
import app.api.VersionModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UserMenuRefreshAction extends Lambda implements Function0 {
    public final NavigationMenuApiResponse navigationResponse;
    public final UserMenuPresenter presenter;
    public final UserMenuApiResponse userMenuResponse;

    public UserMenuRefreshAction(NavigationMenuApiResponse navigationResponse, UserMenuPresenter presenter,
            UserMenuApiResponse userMenuResponse) {
        super(0);
        this.navigationResponse = navigationResponse;
        this.presenter = presenter;
        this.userMenuResponse = userMenuResponse;
    }

    @Override
    public final Object invoke() {
        NavigationMenuApiResponse navigation = this.navigationResponse;
        VersionModel version;
        // A null navigation response also gives a null version. For example, a response with no
        // links passes its version, while one with a single link passes null.
        if (navigation != null) {
            // The version is only passed on when the navigation response has no links
            if (!navigation.links.isEmpty()) {
                navigation = null;
            }
            if (navigation != null) {
                version = navigation.version;
            } else {
                version = null;
            }
        } else {
            version = null;
        }
        UserMenuPresenter presenter = this.presenter;
        UserMenuApiResponse userMenuResponse = this.userMenuResponse;
        UserMenuPresentJob job = new UserMenuPresentJob(presenter, version, userMenuResponse, null);
        // EmptyCoroutineContext adds nothing to the scope's own context, and
        // CoroutineStart.DEFAULT schedules the job at once.
        BuildersKt.launch(presenter.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
        return Unit.INSTANCE;
    }
}
