package app.binding;

import java.util.Set;

import com.morganstanleysample.app.R;

import app.recycler.ViewModelAdapter;

public final class NavigationMenuAdapterFactory extends r9.m_2 implements q9.a_2 {
    public final aa.i0_2 coroutineScope;

    public NavigationMenuAdapterFactory(aa.i0_2 coroutineScope) {
        super(0);
        this.coroutineScope = coroutineScope;
    }

    /**
     * Builds the parameters used when the ViewModelAdapter is resolved. The coroutine scope comes
     * first and the item config set second.
     */
    @Override
    public final Object c() {
        Object[] parameters = new Object[2];
        // Pairs each of the four menu item view model types with its layout and its inflater.
        Set set = aa.w0_2.D(new ViewModelAdapter.RecyclerItemConfig[]{new ViewModelAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_section_heading_view_model2, SearchViewModel.class, SectionHeadingInflater.INFLATER), new ViewModelAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_section_header_view_model2, NavigationMenuHeaderViewModel.class, SectionHeaderInflater.INFLATER), new ViewModelAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_link_view_model2, NavigationMenuLinkViewModel.class, NavigationMenuLinkInflater.INFLATER), new ViewModelAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_footer_view_model2, MenuFooterViewModel.class, NavigationMenuFooterInflater.INFLATER)});
        parameters[0] = this.coroutineScope;
        parameters[1] = set;
        return new qd.a_2(h9.h_2.d0(parameters), 2);
    }
}
