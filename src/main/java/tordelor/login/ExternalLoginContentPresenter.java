/*
 * Shared state for external login: it holds the loginInProgress flag that gates new external
 * logins. It also holds the coroutine scope in which login UI coroutines are launched. The
 * constructor starts two collectors in that scope, and each clears the flag. One runs on every
 * non-null login API response. The other runs on every non-null activity result that passes
 * FilteredLoginFlow. ExternalLoginKgoUrlContentRequestHandler sets the flag, and each access
 * happens while holding this object's monitor.
 */
package tordelor.login;

import app.activity.ActivityLifecycleMonitor;

import injection.LoginKgoUrlProvider;

import app.web.WebViewHost;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;

public final class ExternalLoginContentPresenter {
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final CoroutineScope coroutineScope;
    public final Function0<WebViewHost> loginKgoUrlProvider;
    public final Function1<Continuation<? super Unit>, Object> loginAction;
    /**
     * Read and written only inside synchronized blocks on this presenter in the shown code. It is
     * true from the start of an external login until a login response or filtered activity result
     * arrives.
     */
    public boolean loginInProgress;

    public ExternalLoginContentPresenter(CoroutineScope loginCoroutineScope, ActivityLifecycleMonitor activityLifecycleMonitor, LoginKgoUrlProvider loginKgoUrlProvider, SharedFlow sharedFlow, MutableSharedFlow activityResultSource, Function1 externalLoginPresenterAction) {
        Intrinsics.checkNotNullParameter(loginCoroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.checkNotNullParameter(sharedFlow, "loginApiResponse");
        Intrinsics.checkNotNullParameter(activityResultSource, "activityResult");
        this.coroutineScope = loginCoroutineScope;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.loginKgoUrlProvider = loginKgoUrlProvider;
        this.loginAction = externalLoginPresenterAction;
        // Null emissions are skipped, so only real login responses reset the flag.
        Flow resultFlow = FlowKt.filterNotNull(sharedFlow);
        ExternalLoginResetCollector externalLoginResetCollector = new ExternalLoginResetCollector(this, null);
        // Collection starts during construction and lives as long as the given scope. If the scope
        // is cancelled, the flag is never reset again.
        FlowKt.launchIn(FlowKt.onEach(resultFlow, externalLoginResetCollector), loginCoroutineScope);
        Flow resultFlow2 = FlowKt.filterNotNull(activityResultSource);
        // Activity results go through an extra FilteredLoginFlow stage before they can reset the
        // flag.
        FilteredLoginFlow filteredLoginFlow = new FilteredLoginFlow(resultFlow2);
        ExternalLoginActivityResultCollector externalLoginActivityResultCollector = new ExternalLoginActivityResultCollector(this, null);
        FlowKt.launchIn(FlowKt.onEach(filteredLoginFlow, externalLoginActivityResultCollector), loginCoroutineScope);
    }
}
