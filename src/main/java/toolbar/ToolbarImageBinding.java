/*
 * Coroutine lambda that takes an image URI string and binds it into the toolbar binding's image
 * view through ImageBinding.bindImageUri, centered inside. invoke builds a fresh copy via create,
 * which stores the argument in p$0, then runs invokeSuspend at once. The body has no suspension
 * point, so each call finishes synchronously and returns Unit.
 */
package toolbar;

import android.widget.ImageView;

import ui.binding.ToolbarBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ui.ImageBinding;

@DebugMetadata(c = "welbemex.tordelor.toolbar.ToolbarViewModelBinder$bind$7", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageBinding extends SuspendLambda implements Function2<String, Continuation<? super Unit>, Object> {
    public Object p$0;
    public final ToolbarBinding $binding;

    public ToolbarImageBinding(ToolbarBinding toolbarBinding, Continuation<? super ToolbarImageBinding> completion) {
        super(2, (Continuation) completion);
        this.$binding = toolbarBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        ToolbarImageBinding toolbarImageBinding = new ToolbarImageBinding(this.$binding, (Continuation) completion);
        toolbarImageBinding.p$0 = obj;
        return (Continuation<Unit>) (Continuation) toolbarImageBinding;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(String str, Continuation<? super Unit> continuation) {
        return ((ToolbarImageBinding) (Object) create(str, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here before any view is touched.
        ResultKt.throwOnFailure(obj);
        String imageUri = (String) this.p$0;
        ImageView imageView = this.$binding.image;
        ImageBinding.bindImageUri(imageView, imageUri, ImageView.ScaleType.CENTER_INSIDE, 24);
        return Unit.INSTANCE;
    }
}
