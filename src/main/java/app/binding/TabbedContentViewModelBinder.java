/*
 * Binds a TabbedContentViewModel to its FrameLayout by starting up to three collections in the
 * given scope: system bar insets on older Android versions, theme changes for the background, and
 * the merged content LiveData. The BinderRegistry is resolved from Koin through ServiceLocatorLazy
 * the first time koinScope is read.
 */
package app.binding;

import android.os.Build;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.views.insets.SystemBarInsetsJob;
import ui.binding.FrameLayoutBinding;

/**
 * Binds the tabbed content view model to its frame layout
 */
public final class TabbedContentViewModelBinder implements ViewBinder {
    /**
     * Nothing is resolved at construction; the registry lookup runs on first access.
     */
    public final Lazy koinScope = LazyKt.lazy(new ServiceLocatorLazy(this));

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        FrameLayoutBinding frameBinding = (FrameLayoutBinding) binding;
        TabbedContentViewModel contentViewModel = (TabbedContentViewModel) viewModel;

        // Before Android 10 the system bar insets are applied by hand
        if (Build.VERSION.SDK_INT < 29) {
            FrameLayout root = frameBinding.root;
            // The insets come from a callback flow bound to the root view, and
            // TabbedContentPaddingCollector receives each value.
            SystemBarInsetsJob insetsJob = new SystemBarInsetsJob(root, null);
            Flow insetsFlow = FlowKt.callbackFlow(insetsJob);
            TabbedContentPaddingCollector insetsConsumer = new TabbedContentPaddingCollector(frameBinding, null);
            ViewBindingUtilsKt.collectIn(insetsFlow, coroutineScope, insetsConsumer);
        }

        // The background consumer gets the same binding, so theme changes and content changes act
        // on one view tree.
        BackgroundColorCollector themeConsumer = new BackgroundColorCollector(frameBinding, null);

        ViewBindingUtilsKt.observeLatestDistinct(contentViewModel.theme, coroutineScope, themeConsumer);

        // The binder itself is passed in, giving the content consumer access to this binder's
        // members.
        TabbedBindingCoroutine consumer = new TabbedBindingCoroutine(frameBinding, this, null);

        ViewBindingUtilsKt.observeLatestLiveData(contentViewModel.merged, coroutineScope, consumer);
    }



}
