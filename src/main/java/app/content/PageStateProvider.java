/*
 * Singleton function that maps a ViewModel to its page-state LiveData. A ContentScreenViewModel
 * yields its own pageState; any other view model gets a new liveData built from
 * PageStateLiveDataBlock.
 */
package app.content;

import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.ViewModel;

import app.binding.ContentScreenViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageStateProvider extends Lambda implements Function1 {
    public static final PageStateProvider INSTANCE = new PageStateProvider(1);

    @Override
    public final Object invoke(Object obj) {
        ViewModel viewModel = (ViewModel) obj;
        // Each call for a view model that is not a ContentScreenViewModel builds a new LiveData,
        // so callers do not share one instance.
        return viewModel instanceof ContentScreenViewModel
                ? ((ContentScreenViewModel) viewModel).pageState
                : CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, CoroutineLiveDataKt.DEFAULT_TIMEOUT, new PageStateLiveDataBlock(2, null));
    }

    public PageStateProvider(int arity) {
        super(arity);
    }
}
