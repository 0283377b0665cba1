/*
 * A suspending handler that starts a download for each URL it receives. It gets the download
 * coordinator from webContentDownloader, wraps the URL in a StartDownloadAction, and launches that
 * on the coordinator's own scope. create copies the handler with the URL stored in result, and
 * invoke runs the copy at once. The body never suspends: it returns once the job is launched, not
 * when the download ends.
 */
package app.dependencies;

import app.content.DownloadCoordinator;
import app.content.StartDownloadAction;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/* compiled from: EntryPointDependenciesImpl.kt */
@DebugMetadata(c = "welbemex.tordelor.dependencies.EntryPointDependenciesImpl$webContentViewModelCreator$2$3", f = "EntryPointDependenciesImpl.kt", l = {}, m = "invokeSuspend")
public final class DownloadUrlContinuation extends SuspendLambda implements Function2<String, Continuation<? super Unit>, Object> {
    public Object result;
    public final EntryPointDependenciesImpl this$0;

    public DownloadUrlContinuation(EntryPointDependenciesImpl entryPointDependenciesImpl, Continuation<? super DownloadUrlContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        DownloadUrlContinuation downloadUrlContinuation = new DownloadUrlContinuation(this.this$0, (Continuation) continuation);
        downloadUrlContinuation.result = obj;
        return (Continuation) downloadUrlContinuation;
    }

    @Override
    public final Object invoke(String str, Continuation<? super Unit> continuation) {
        return ((DownloadUrlContinuation) (Object) create(str, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String downloadUrl = (String) this.result;
        // The coordinator is fetched on every call rather than kept in a field.
        DownloadCoordinator downloadCoordinator = (DownloadCoordinator) this.this$0.webContentDownloader.getValue();
        // A null URL throws here, before any job is launched.
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        StartDownloadAction startDownloadAction = new StartDownloadAction(downloadCoordinator, downloadUrl, null);
        // The job belongs to the coordinator's scope rather than to the caller's coroutine, so its
        // lifetime follows that scope.
        BuildersKt.launch(downloadCoordinator.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, startDownloadAction);
        return Unit.INSTANCE;
    }
}
