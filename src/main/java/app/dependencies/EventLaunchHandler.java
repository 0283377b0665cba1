/*
 * On each ContentMessageRequest, starts a coroutine in the view model's coroutineScope that runs
 * RegisterCallbacksAction for that request. It returns Unit at once without waiting for the work.
 */
package app.dependencies;

import app.page.ContentMessageRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EventLaunchHandler extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl viewModel;
    public EventLaunchHandler(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        viewModel = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentMessageRequest contentEvent = (ContentMessageRequest) obj;
        Intrinsics.checkNotNullParameter(contentEvent, "it");
        EntryPointDependenciesImpl entryPointDependenciesImpl = viewModel;
        // EmptyCoroutineContext adds nothing, so the scope's own context and dispatcher apply.
        // DEFAULT start schedules the coroutine immediately, and the null argument is the action's
        // completion continuation.
        BuildersKt.launch(entryPointDependenciesImpl.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterCallbacksAction(entryPointDependenciesImpl, contentEvent, null));
        return Unit.INSTANCE;
    }
}
