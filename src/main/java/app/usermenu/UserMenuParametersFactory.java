package app.usermenu;

import aa.i0_2;
import aa.w0_2;
import app.binding.MenuFooterViewModel;
import r9.m_2;
import app.recycler.ViewModelAdapter;

import com.morganstanleysample.app.R;

import java.util.Set;

/**
 * Supplies the ViewModelAdapter's parameters when UserMenuViewBinder resolves one, and holds the
 * scope of that bind.
 */
public final class UserMenuParametersFactory extends m_2 implements q9.a_2 {
    public UserMenuParametersFactory(i0_2 coroutineScope) {
        super(0);
        this.coroutineScope = coroutineScope;
    }

    // Parameters for the adapter: the coroutine scope and one item config per row layout
    @Override
    public final Object c() {
        Object[] parameters = new Object[2];
        // Each config ties a layout to a row class and its inflater. Every class that items can
        // hold needs an entry: heading, link, close, and the footer used as header.
        Set itemConfigs = w0_2.D(new ViewModelAdapter.RecyclerItemConfig[]{
                new ViewModelAdapter.RecyclerItemConfig<>(R.layout.user_menu_section_heading_view_model, UserMenuHeadingViewModel.class, UserMenuSectionHeadingInflater.headingInflater),
                new ViewModelAdapter.RecyclerItemConfig<>(R.layout.user_menu_section_link_view_model, UserMenuSectionLinkViewModel.class, UserMenuSectionLinkInflater.linkInflater),
                new ViewModelAdapter.RecyclerItemConfig<>(R.layout.close_user_menu_view_model, CloseUserMenuViewModel.class, CloseUserMenuInflater.closeInflater),
                new ViewModelAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_footer_view_model2, MenuFooterViewModel.class, NavigationMenuFooterInflater.footerInflater)});
        // Order is positional: the scope goes at index 0 and the item configs at 1.
        parameters[0] = this.coroutineScope;
        parameters[1] = itemConfigs;
        return new qd.a_2(h9.h_2.d0(parameters), 2);
    }

    public final i0_2 coroutineScope;
}
