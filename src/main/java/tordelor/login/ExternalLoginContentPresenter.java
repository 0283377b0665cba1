package tordelor.login;

import aa.k1_2;
import aa.z_2;

import app.activity.ActivityLifecycleMonitor;

import da.k0_2;
import da.l0_2;
import da.w0_2;
import da.z0_2;

import app.dependencies.ExternalLoginPresenterAction;
import injection.LoginKgoUrlProvider;

import kgourl.KgoUrl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Tracks whether an external login is showing. ExternalLoginKgoUrlContentRequestHandler sets the
 * flag, and either collector started here clears it.
 */
public final class ExternalLoginContentPresenter {
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final CoroutineScope coroutineScope;
    public final Function0<KgoUrl> loginKgoUrlProvider;
    public final Function1<Continuation<? super Unit>, Object> loginAction;
    /**
     * Checked and set only while holding this presenter's lock; the collectors reset it to false.
     */
    public boolean loginInProgress;

    public ExternalLoginContentPresenter(k1_2 loginCoroutineScope, ActivityLifecycleMonitor activityLifecycleMonitor, LoginKgoUrlProvider loginKgoUrlProvider, w0_2 sharedFlow, z0_2 activityResultSource, ExternalLoginPresenterAction externalLoginPresenterAction) {
        Intrinsics.checkNotNullParameter(loginCoroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.checkNotNullParameter(sharedFlow, "loginApiResponse");
        Intrinsics.checkNotNullParameter(activityResultSource, "activityResult");
        this.coroutineScope = loginCoroutineScope;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.loginKgoUrlProvider = loginKgoUrlProvider;
        this.loginAction = externalLoginPresenterAction;
        // Both collections start once, here in the constructor, and run in the given scope for as
        // long as it lives.
        k0_2 resultFlow = new k0_2(sharedFlow);
        ExternalLoginResetCollector externalLoginResetCollector = new ExternalLoginResetCollector(this, null);
        z_2.w(new l0_2(resultFlow, externalLoginResetCollector), loginCoroutineScope);
        k0_2 resultFlow2 = new k0_2(activityResultSource);
        // Only activity results that pass FilteredLoginFlow reset the flag; any other result
        // leaves the login marked in progress.
        FilteredLoginFlow filteredLoginFlow = new FilteredLoginFlow(resultFlow2);
        ExternalLoginActivityResultCollector externalLoginActivityResultCollector = new ExternalLoginActivityResultCollector(this, null);
        z_2.w(new l0_2(filteredLoginFlow, externalLoginActivityResultCollector), loginCoroutineScope);
    }
}
