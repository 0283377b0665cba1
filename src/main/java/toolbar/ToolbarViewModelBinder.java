/*
 * Connects a ToolbarBinding to a ToolbarViewModel within a coroutine scope. bind starts the
 * streams in turn: system-bar insets to padding, container visibility, displayed title, distinct
 * theme colors, a combined menu configuration, navigationVisible, and navigation clicks that run
 * the resolved action. Once all four inputs have a value, the menu configuration is rebuilt
 * whenever the resolved action, menu items, theme or has-action flag changes, and
 * ToolbarConfiguration gives that snapshot value equality.
 */
package toolbar;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.theme.ToolbarTheme;

import app.viewbinding.NavigationClicks;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;

import ui.binding.ToolbarBinding;


import app.views.insets.SystemBarInsetsJob;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import welbemex.tordelor.views.Toolbar;

public final class ToolbarViewModelBinder implements ViewBinder {

    /**
     * Immutable snapshot of the four inputs handed to ToolbarMenuBinding; hashCode dereferences
     * the list, so only the action and theme may be null.
     */
    public static final class ToolbarConfiguration {
        public final List<MenuItemViewModel> menuItemViewModels;
        public final NavigationAction navigationAction;
        public final boolean showNavigationButton;
        public final ToolbarTheme topNavigationBarTheme;

        public ToolbarConfiguration(NavigationAction navigationAction, List<MenuItemViewModel> list, ToolbarTheme toolbarTheme, boolean showNavigationButton) {
            this.navigationAction = navigationAction;
            this.menuItemViewModels = list;
            this.topNavigationBarTheme = toolbarTheme;
            this.showNavigationButton = showNavigationButton;
        }

        /**
         * Fields are compared in constructor order: action, list, theme, then flag; the action
         * check is null-safe on both sides.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToolbarConfiguration)) {
                return false;
            }
            NavigationAction navigationAction = ((ToolbarConfiguration) other).navigationAction;
            if (this.navigationAction == null) {
                if (navigationAction != null) {
                    return false;
                }
            } else if (!Intrinsics.areEqual(this.navigationAction, navigationAction)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.menuItemViewModels, ((ToolbarConfiguration) other).menuItemViewModels)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.topNavigationBarTheme, ((ToolbarConfiguration) other).topNavigationBarTheme)) {
                return false;
            }
            return this.showNavigationButton == ((ToolbarConfiguration) other).showNavigationButton;
        }

        /**
         * Folds the fields with the usual 31 multiplier. For a null action, an empty list whose
         * hash is 1, a null theme and true: (0 + 1) × 31 = 31, 31 × 31 = 961, 961 + 1231 = 2192.
         */
        @Override
        public final int hashCode() {
            NavigationAction navigationAction = this.navigationAction;
            int hashCode = (navigationAction == null ? 0 : navigationAction.hashCode()) * 31;
            int hashCode2 = (this.menuItemViewModels.hashCode() + hashCode) * 31;
            ToolbarTheme toolbarTheme = this.topNavigationBarTheme;
            int hashCode3 = (hashCode2 + (toolbarTheme != null ? toolbarTheme.hashCode() : 0)) * 31;
            return Boolean.hashCode(this.showNavigationButton) + hashCode3;
        }

        @Override
        public final String toString() {
            return "ToolbarConfiguration(navigationAction=" + this.navigationAction + ", menuItemViewModels=" + this.menuItemViewModels + ", topNavigationBarTheme=" + this.topNavigationBarTheme + ", showNavigationButton=" + this.showNavigationButton + ")";
        }
    }

    /**
     * Koin access comes from KoinComponent's default implementation.
     */
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        // The casts fix the binding and view model types; any other types throw ClassCastException
        // before the null checks run.
        ToolbarBinding toolbarBinding = (ToolbarBinding) viewBinding;
        ToolbarViewModel toolbarViewModel = (ToolbarViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(toolbarBinding, "binding");
        Intrinsics.checkNotNullParameter(toolbarViewModel, "viewModel");
        Toolbar toolbar = toolbarBinding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        // Insets are collected from a callback flow over the toolbar and applied as padding.
        ViewBindingUtilsKt.collectIn(FlowKt.callbackFlow(new SystemBarInsetsJob(toolbar, null)), coroutineScope, new ToolbarPaddingBinder(toolbarBinding, null));
        ViewBindingUtilsKt.observeLatestLiveData(toolbarViewModel.containerVisible, coroutineScope, new ToolbarVisibilityBinder(toolbarBinding, null));
        ViewBindingUtilsKt.observeLatestLiveData(toolbarViewModel.displayedTitle, coroutineScope, new ToolbarTitleBinder(toolbarBinding, null));
        ToolbarColorBinder toolbarColorBinder = new ToolbarColorBinder(toolbarBinding, null);
        LiveData theme = toolbarViewModel.theme;
        // The theme LiveData is reused below as one of the four combined flows, so colors and menu
        // configuration follow the same source.
        ViewBindingUtilsKt.observeLatestDistinct(theme, coroutineScope, toolbarColorBinder);
        Flow navigationActionFlow = FlowLiveDataConversions.asFlow(toolbarViewModel.navigationActionMediator);
        Flow menuItemsFlow = FlowLiveDataConversions.asFlow(toolbarViewModel.menuItems);
        Flow themeFlow = FlowLiveDataConversions.asFlow(theme);
        Flow hasNavigationActionFlow = FlowLiveDataConversions.asFlow(toolbarViewModel.hasNavigationAction);
        // Five is the arity: four values plus a continuation; the same combiner instance is handed
        // to combine, which calls its invoke per combination.
        ToolbarConfigurationCombiner toolbarConfigurationCombiner = new ToolbarConfigurationCombiner(5, null);
        ViewBindingUtilsKt.observeLatest(FlowKt.combine(navigationActionFlow, menuItemsFlow, themeFlow, hasNavigationActionFlow, toolbarConfigurationCombiner), coroutineScope, new ToolbarMenuBinding(toolbarBinding, null));
        ViewBindingUtilsKt.observeLatestLiveData(toolbarViewModel.navigationVisible, coroutineScope, new ToolbarImageBinding(toolbarBinding, null));
        // Navigation clicks on the toolbar are collected last; each click runs whatever action the
        // mediator holds at that moment.
        ViewBindingUtilsKt.collectIn(FlowKt.callbackFlow(new NavigationClicks(toolbar, null)), coroutineScope, new NavigationActionBinder(toolbarViewModel, null));
    }
}
