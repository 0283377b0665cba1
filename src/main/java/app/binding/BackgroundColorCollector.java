/*
 * Paints the content view of a bound frame layout with the content background color of each
 * emitted site theme. It follows the coroutine suspend-lambda shape: invoke builds a fresh
 * instance through create, which carries the emitted value, then runs invokeSuspend on that
 * instance once, without ever suspending.
 */
package app.binding;

import app.theme.SiteTheme;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ui.binding.FrameLayoutBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.TabbedContentViewModelBinder$bind$2", f = "TabbedContentViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BackgroundColorCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The SiteTheme of one emission, set by create on the per-call copy; on the instance made by
    // the constructor it stays null.
    public Object value;
    public final FrameLayoutBinding binding;

    public BackgroundColorCollector(FrameLayoutBinding frameLayoutBinding, Continuation<? super BackgroundColorCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = frameLayoutBinding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // A new instance per emission keeps each theme on its own object, so repeated calls never
        // share the value field.
        BackgroundColorCollector backgroundColorCollector = new BackgroundColorCollector(this.binding, (Continuation) continuation);
        backgroundColorCollector.value = value;
        return (Continuation) backgroundColorCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((BackgroundColorCollector) (Object) create((SiteTheme) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        SiteTheme siteTheme = (SiteTheme) this.value;
        this.binding.content.setBackgroundColor(siteTheme.contentBackgroundColor);
        return Unit.INSTANCE;
    }
}
