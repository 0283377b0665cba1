/*
 * Binds a screen's view binding to a ContentUiState by starting collectors in the given coroutine
 * scope. bind merges the latest transformed loading state with system bar insets to drive padding.
 * It collects the loading, subtitle, title and error states, each into its own collector object
 * that also receives this binder. CompositeMessenger is looked up from Koin lazily, on first use
 * of resolverLazy.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.binder.CompositeMessenger;

import app.binder.BindingExtensions;
import app.viewbinding.ViewBinder;
import app.views.insets.SystemBarInsetsJob;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import ui.binding.ScreenBinding;

public final class ContentLayoutBinder implements ViewBinder {
    /**
     * Resolved through MessengerLookup on first access, so Koin must be running by then, though
     * not when this binder is constructed.
     */
    public final Lazy<CompositeMessenger> resolverLazy;

    public ContentLayoutBinder() {
        resolverLazy = LazyKt.lazy(new MessengerLookup(this));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        ScreenBinding binding2 = (ScreenBinding) binding;
        ContentUiState viewModel2 = (ContentUiState) viewModel;
        StateFlow loadingState = viewModel2.loadingState;
        LoadingStateTransform transform = new LoadingStateTransform(3, null);
        int concurrency = FlowKt.getDEFAULT_CONCURRENCY();
        // transformLatest cancels the transform of an older loading state as soon as a newer state
        // arrives.
        Flow progress = FlowKt.transformLatest(loadingState, transform);
        ConstraintLayout view = binding2.root;
        Flow attachFlow = FlowKt.callbackFlow(new SystemBarInsetsJob(view, null));
        PairConstructorReference combiner = PairConstructorReference.INSTANCE;
        // combine emits only after both the progress flow and the insets callback flow have each
        // emitted once, then passes the latest value of each to the combiner.
        BindingExtensions.collectIn(FlowKt.combine(progress, attachFlow, combiner), coroutineScope, new PaddingCollector(binding2, null));
        BindingExtensions.collectStateIn(loadingState, coroutineScope, new ScreenBottomNavigationBinder(binding2, this, null));
        ScreenToolbarBinder toolbarBinder = new ScreenToolbarBinder(binding2, this, null);
        BindingExtensions.collectStateIn(viewModel2.subtitleState, coroutineScope, toolbarBinder);
        ScreenBindCollector bindCollector = new ScreenBindCollector(binding2, this, null);
        BindingExtensions.collectStateIn(viewModel2.titleState, coroutineScope, bindCollector);
        NavigationMenuBinder navigationMenuBinder = new NavigationMenuBinder(binding2, this, null);
        BindingExtensions.collectStateIn(viewModel2.errorState, coroutineScope, navigationMenuBinder);
    }
}
