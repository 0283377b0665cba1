/*
 * Reacts to each footer click by turning the footer's URL into a web view request and passing it
 * to the view model's navigation callback. MenuFooterBinder builds one instance and hands it to
 * collectIn. For each click, invoke makes a fresh copy through create and runs invokeSuspend on it
 * at once. The click value itself is ignored; only the view model captured at construction is
 * read.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.web.WebViewHost;
import app.web.HttpRequestFactory;

/**
 * Navigate link when footer is clicked
 */
@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.MenuFooterViewModelBinder$bind$1$1", f = "MenuFooterViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class FooterLinkCoroutine extends SuspendLambda implements Function2<Unit, Continuation<? super Unit>, Object> {
    public final MenuFooterViewModel viewModel;

    public FooterLinkCoroutine(MenuFooterViewModel menuFooterViewModel, Continuation<? super FooterLinkCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = menuFooterViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The argument is discarded; the copy only carries the same view model and the new
        // continuation.
        return (Continuation<Unit>) (Continuation) new FooterLinkCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Unit unit, Continuation<? super Unit> continuation) {
        return ((FooterLinkCoroutine) (Object) create(unit, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in holds a failure; on a normal start it passes and the
        // body runs to the end without suspending.
        ResultKt.throwOnFailure(obj);
        MenuFooterViewModel footerViewModel = this.viewModel;
        String url = footerViewModel.footerData.url;
        // A footer without a URL does nothing on click; MenuFooterViewModel also marks such a
        // footer as not clickable.
        if (url != null) {
            HttpRequestFactory.INSTANCE.getClass();
            WebViewHost create = HttpRequestFactory.create(url);
            // A null request from the factory likewise ends the click without navigating.
            if (create != null) {
                footerViewModel.onNavigate.invoke(create);
            }
        }
        return Unit.INSTANCE;
    }
}
