package app.binding;

import android.view.View;
import androidx.core.graphics.Insets;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.FrameLayoutBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.TabbedContentViewModelBinder$bind$1", f = "TabbedContentViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class TabbedContentPaddingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Latest padding value from the insets flow. It is set only on the copy made by create.
    public Object value;
    public final FrameLayoutBinding binding;

    public TabbedContentPaddingCollector(FrameLayoutBinding frameLayoutBinding, Continuation<? super TabbedContentPaddingCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = frameLayoutBinding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        TabbedContentPaddingCollector tabbedContentPaddingCollector = new TabbedContentPaddingCollector(this.binding, (Continuation) continuation);
        // The template instance keeps value unset. Each emission runs on a fresh copy that holds
        // it.
        tabbedContentPaddingCollector.value = value;
        return (Continuation) tabbedContentPaddingCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((TabbedContentPaddingCollector) (Object) create((Insets) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A null emission fails with NullPointerException at the field read below.
        Insets contentPadding = (Insets) this.value;
        View view = this.binding.content;
        // Throws NullPointerException if the binding has no content view.
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        int bottom = contentPadding.bottom;
        // Only the content view's bottom edge follows the value, and the other three edges keep
        // their current padding. Repeated emissions replace the bottom value rather than adding to
        // it.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        return Unit.INSTANCE;
    }
}
