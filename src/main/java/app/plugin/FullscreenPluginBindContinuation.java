/*
 * Coroutine body run for each value collected while FullscreenPluginViewModelBinder binds its
 * view. create makes a new instance with the same binding and binder and stores the collected
 * value. invoke does that and runs the new instance at once. A non-null toolbar view model leads
 * into toolbar inflation with the shared ToolbarBinding inflater; a null value just returns Unit.
 */
package app.plugin;

import toolbar.ToolbarViewModel;

import app.viewbinding.ViewBindingUtilsKt;

import ui.binding.NullViewBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "examplecorp.tordelor.plugin.FullscreenPluginViewModelBinder$bind$1", f = "FullscreenPluginViewModelBinder.kt", l = 40, m = "invokeSuspend")
public final class FullscreenPluginBindContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only create sets this, and each collected value gets its own instance, so values never
     * overwrite one another.
     */
    public Object flowValue;
    public final NullViewBinding binding;
    public final FullscreenPluginViewModelBinder viewModelBinder;

    public FullscreenPluginBindContinuation(NullViewBinding nullViewBinding, FullscreenPluginViewModelBinder fullscreenPluginViewModelBinder, Continuation<? super FullscreenPluginBindContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.binding = nullViewBinding;
        this.viewModelBinder = fullscreenPluginViewModelBinder;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FullscreenPluginBindContinuation bindContinuation = new FullscreenPluginBindContinuation(this.binding, this.viewModelBinder, (Continuation) continuation);
        bindContinuation.flowValue = obj;
        return (Continuation<Unit>) (Continuation) bindContinuation;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is built for every call rather than reusing this one, and it then runs
        // starting from Unit.
        return ((FullscreenPluginBindContinuation) (Object) create((ToolbarViewModel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown here before any work is
        // done.
        ResultKt.throwOnFailure(obj);
        ToolbarViewModel toolbarViewModel = (ToolbarViewModel) this.flowValue;
        // A null value means there is no toolbar to show, so nothing is inflated.
        if (toolbarViewModel != null) {
            this.binding.getClass();
            Intrinsics.checkNotNullExpressionValue(null, "toolbarContainer");
            ViewBindingUtilsKt.inflateBinding(null, FullscreenPluginBindContinuation$ToolbarBindingInflater.inflater, 6);
            throw null;
        }
        return Unit.INSTANCE;
    }
}
