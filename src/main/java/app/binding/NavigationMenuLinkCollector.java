package app.binding;

import app.web.WebContent;

@l9.e_2(c = "welbemex.tordelor.content.viewmodel.NavigationMenuLinkViewModelBinder$bind$1", f = "NavigationMenuLinkViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuLinkCollector extends l9.h_2 implements q9.p_2 {
    public final NavigationMenuLinkViewModel viewModel;

    public NavigationMenuLinkCollector(NavigationMenuLinkViewModel navigationMenuLinkViewModel, j9.d_2<? super NavigationMenuLinkCollector> continuation) {
        super(2, (j9.d_2) continuation);
        this.viewModel = navigationMenuLinkViewModel;
    }

    @Override
    public final Object h(Object o, Object o1) {
        return ((NavigationMenuLinkCollector) (Object) create((g9.l_2) o, (j9.d_2) o1)).invokeSuspend(g9.l_2.a);
    }

    @Override
    public final j9.d_2<g9.l_2> create(Object obj, j9.d_2<?> continuation) {
        return (j9.d_2<g9.l_2>) (j9.d_2) new NavigationMenuLinkCollector(this.viewModel, (j9.d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        k9.a_2 coroutineSingletons = k9.a_2.COROUTINE_SUSPENDED;
        g9.h_2.b(result);
        NavigationMenuLinkViewModel viewModel = this.viewModel;
        // When the link has no url, or its url does not parse, the value is null and the click is
        // ignored.
        WebContent value = (WebContent) viewModel.linkPage.getValue();
        if (value != null) {
            viewModel.onPageSelected.invoke(value);
        }
        // This body never suspends. It returns the unit value straight away.
        return g9.l_2.a;
    }
}
