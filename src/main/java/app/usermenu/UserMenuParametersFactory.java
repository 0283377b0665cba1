/*
 * Builds the Koin parameters used to resolve the menu's ViewModelAdapter, anew on each invoke: the
 * caller's coroutine scope plus a set of four row configs. Each config pairs a layout, the view
 * model class shown with it, and the inflater that creates its binding. UserMenuViewBinder passes
 * a new instance to its scope lookup, so each resolved adapter gets the scope of the view being
 * bound.
 */
package app.usermenu;

import app.binding.MenuFooterViewModel;
import app.recycler.ViewModelAdapter;

import com.morganstanleysample.app.R;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.parameter.ParametersHolderKt;

public final class UserMenuParametersFactory extends Lambda implements Function0 {
    public UserMenuParametersFactory(CoroutineScope coroutineScope) {
        super(0);
        this.coroutineScope = coroutineScope;
    }

    // Parameters for the adapter: the coroutine scope and one item config per row layout
    @Override
    public final Object invoke() {
        // The holder keeps this order: the scope first, then the config set.
        Object[] parameters = new Object[2];
        // Each kind of row that UserMenuViewModel puts into its items has an entry here: section
        // headings, links, the close row and the MenuFooterViewModel header.
        Set itemConfigs = SetsKt.setOf(new ViewModelAdapter.RecyclerItemConfig[]{
                new ViewModelAdapter.RecyclerItemConfig<>(R.layout.user_menu_section_heading_view_model, UserMenuHeadingViewModel.class, UserMenuSectionHeadingInflater.headingInflater),
                new ViewModelAdapter.RecyclerItemConfig<>(R.layout.user_menu_section_link_view_model, UserMenuSectionLinkViewModel.class, UserMenuSectionLinkInflater.linkInflater),
                new ViewModelAdapter.RecyclerItemConfig<>(R.layout.close_user_menu_view_model, CloseUserMenuViewModel.class, CloseUserMenuInflater.closeInflater),
                new ViewModelAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_footer_view_model2, MenuFooterViewModel.class, app.binding.NavigationMenuFooterInflater.INFLATER)});
        parameters[0] = this.coroutineScope;
        parameters[1] = itemConfigs;
        return ParametersHolderKt.parametersOf(parameters);
    }

    /**
     * Captured at construction and read on every invoke, so one factory always supplies the same
     * scope.
     */
    public final CoroutineScope coroutineScope;
}
