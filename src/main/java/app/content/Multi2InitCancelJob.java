/*
 * Reloads the active web page whenever a Unit event arrives. Each event runs on a fresh instance,
 * which reads the controller's activePipelineState and asks the WebViewViewModel found there to
 * reload. Nothing happens while no pipeline is active.
 */
package app.content;

import app.binding.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.content.Multi2$init$4", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitCancelJob extends SuspendLambda implements Function2<Unit, Continuation<? super Unit>, Object> {
    public final ContentPipelineController owner;

    public Multi2InitCancelJob(ContentPipelineController contentPipelineController, Continuation<? super Multi2InitCancelJob> continuation) {
        super(2, (Continuation) continuation);
        this.owner = contentPipelineController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The Unit event carries no data, so only the controller is copied.
        return (Continuation<Unit>) (Continuation) new Multi2InitCancelJob(this.owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Unit unit, Continuation<? super Unit> continuation) {
        return ((Multi2InitCancelJob) (Object) create(unit, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        WebViewViewModel webViewViewModel = (WebViewViewModel) this.owner.activePipelineState.getValue();
        if (webViewViewModel != null) {
            // Uses the same reload call as Multi2InitObserverJob, so both paths reload a page the
            // same way.
            WebViewViewModel.reload(webViewViewModel, null, 3);
        }
        return Unit.INSTANCE;
    }
}
