/*
 * Runs JavaScript strings against the active web page. create stores each incoming string in a
 * fresh instance, and invokeSuspend passes it to a ScriptEvaluationCoroutine launched in the
 * WebViewViewModel's own scope. The evaluator returns at once, without waiting for the script or
 * its result.
 */
package app.content;

import app.binding.ScriptEvaluationCoroutine;
import app.binding.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "welbemex.tordelor.content.Multi2$init$6", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitJsEvaluator extends SuspendLambda implements Function2<String, Continuation<? super Unit>, Object> {
    public Object javascript;
    public final ContentPipelineController owner;

    public Multi2InitJsEvaluator(ContentPipelineController contentPipelineController, Continuation<? super Multi2InitJsEvaluator> continuation) {
        super(2, (Continuation) continuation);
        this.owner = contentPipelineController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Multi2InitJsEvaluator multi2InitJsEvaluator = new Multi2InitJsEvaluator(this.owner, (Continuation) continuation);
        // Storing the string per instance keeps events that overlap from sharing one value.
        multi2InitJsEvaluator.javascript = obj;
        return (Continuation<Unit>) (Continuation) multi2InitJsEvaluator;
    }

    @Override
    public final Object invoke(String str, Continuation<? super Unit> continuation) {
        return ((Multi2InitJsEvaluator) (Object) create(str, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = (String) this.javascript;
        // The model is read when the event runs, so a script that arrives while no pipeline is
        // active is dropped, not queued.
        WebViewViewModel webViewViewModel = (WebViewViewModel) this.owner.activePipelineState.getValue();
        if (webViewViewModel != null) {
            Intrinsics.checkNotNullParameter(str, "js");
            ScriptEvaluationCoroutine scriptEvaluationCoroutine = new ScriptEvaluationCoroutine(webViewViewModel, str, null);
            // Launching in the web model's scope makes the evaluation a child of that scope, not
            // of this collector. The null check before it throws on a null script only when a
            // model exists.
            BuildersKt.launch(webViewViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, scriptEvaluationCoroutine);
        }
        return Unit.INSTANCE;
    }
}
