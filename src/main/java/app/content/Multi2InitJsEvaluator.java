package app.content;

import aa.g_2;
import app.binding.ScriptEvaluationCoroutine;
import app.binding.WebViewViewModel;
import app.kotlin.ResultKt;
import app.kotlin.Unit;
import coroutine.context.Continuation;
import k9.CoroutineSingletons;
import l9.DebugMetadata;
import l9.SuspendLambda;
import functions.Function2;
import r9.Intrinsics;

/**
 * Evaluates each received script in the active web view.
 */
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
        // The script arrives through create, not invokeSuspend, so a fresh instance is needed per
        // value.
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
        // When no web view is active, the script is dropped, not kept for later.
        WebViewViewModel webViewViewModel = (WebViewViewModel) this.owner.activePipelineState.e.getValue();
        if (webViewViewModel != null) {
            Intrinsics.checkNotNullParameter(str, "js");
            // The evaluation coroutine is bound to the web view model's scope, so this lambda
            // returns without waiting for the script result.
            ScriptEvaluationCoroutine scriptEvaluationCoroutine = new ScriptEvaluationCoroutine(webViewViewModel, str, null);
            g_2.h(webViewViewModel.scope, null, null, scriptEvaluationCoroutine, 3);
        }
        return Unit.INSTANCE;
    }
}
