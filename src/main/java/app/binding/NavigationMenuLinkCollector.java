/*
 * Coroutine body that runs for each click on a navigation menu link row. It reads the row's lazily
 * parsed page and, when there is one, passes it to the view model's onPageSelected callback.
 */
package app.binding;

import app.web.WebViewHost;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Keeps only the view model, because the click value carries nothing that the body uses.
 */
@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.NavigationMenuLinkViewModelBinder$bind$1", f = "NavigationMenuLinkViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuLinkCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavigationMenuLinkViewModel viewModel;

    public NavigationMenuLinkCollector(NavigationMenuLinkViewModel navigationMenuLinkViewModel, Continuation<? super NavigationMenuLinkCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = navigationMenuLinkViewModel;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each call builds a fresh instance and runs its body at once with a Unit result, so no
        // state carries over between clicks.
        return ((NavigationMenuLinkCollector) (Object) create((Unit) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NavigationMenuLinkCollector(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        NavigationMenuLinkViewModel viewModel = this.viewModel;
        // The first click triggers the lazy parse of menuLink.url, and later clicks reuse that
        // value. A null page, from a missing url or a parse that gives null, makes the click do
        // nothing.
        WebViewHost value = (WebViewHost) viewModel.linkPage.getValue();
        if (value != null) {
            viewModel.onPageSelected.invoke(value);
        }
        return Unit.INSTANCE;
    }
}
