/*
 * Builds the Koin parameters for resolving the navigation menu ViewModelAdapter: the caller's
 * coroutine scope and the set of row configurations. NavigationMenuBinder3 passes this to the
 * scope's get call, so the parameters are built at resolution time.
 */
package app.binding;

import java.util.Set;

import com.morganstanleysample.app.R;

import app.recycler.ViewModelAdapter;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolderKt;

public final class NavigationMenuAdapterFactory extends Lambda implements Function0 {
    public final CoroutineScope coroutineScope;

    public NavigationMenuAdapterFactory(CoroutineScope coroutineScope) {
        super(0);
        this.coroutineScope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        // The order matters to any definition that reads these by position: index 0 is the
        // coroutine scope and index 1 is the row configuration set.
        Object[] parameters = new Object[2];
        // Each config pairs a row layout, the view model class it serves and the inflater for its
        // binding, for four row kinds in all.
        Set set = SetsKt.setOf(new ViewModelAdapter.RecyclerItemConfig[]{new ViewModelAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_section_heading_view_model2, SearchViewModel.class, SectionHeadingInflater.INFLATER), new ViewModelAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_section_header_view_model2, NavigationMenuHeaderViewModel.class, SectionHeaderInflater.INFLATER), new ViewModelAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_link_view_model2, NavigationMenuLinkViewModel.class, NavigationMenuLinkInflater.INFLATER), new ViewModelAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_footer_view_model2, MenuFooterViewModel.class, NavigationMenuFooterInflater.INFLATER)});
        parameters[0] = this.coroutineScope;
        parameters[1] = set;
        return ParametersHolderKt.parametersOf(parameters);
    }
}
