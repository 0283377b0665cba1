package app.content;

import app.binding.ContentScreenViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageStateProvider extends Lambda implements Function1 {
    public static final PageStateProvider INSTANCE = new PageStateProvider(1);

    @Override
    public final Object invoke(Object obj) {
        // Only ContentScreenViewModel owns a page state; any other view model gets a newly built
        // fallback on every call.
        androidx.lifecycle.s1_2 viewModel = (androidx.lifecycle.s1_2) obj;
        return viewModel instanceof ContentScreenViewModel
                ? ((ContentScreenViewModel) viewModel).pageState
                : androidx.lifecycle.j_2.b(new PageStateLiveDataBlock(2, null));
    }

    public PageStateProvider(int arity) {
        super(arity);
    }
}
