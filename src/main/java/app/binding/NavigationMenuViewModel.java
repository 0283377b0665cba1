/*
 * Turns navigation menu data into LiveData for the menu screen: a list of row view models (search
 * bar, section headings with their links, footer) and a navigation action for the toolbar. The
 * menu data flow becomes one mapped LiveData, from which selectors derive theme, footer,
 * background and section streams. Two MediatorLiveData objects merge these; one rebuilds the row
 * list whenever any of its four sources changes, the other recomputes the action from the theme
 * and the loading state. Each row gets an openLink function object constructed with this view
 * model as its receiver.
 */
package app.binding;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.TransformationsKt;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.functions.Function1;
import app.api.MenuLink;
import app.api.MenuSearchInput;
import app.api.NavigationMenuApiResponse;
import app.api.NavigationMenuData;
import app.api.NavigationMenuSection;
import app.api.VersionModel;
import app.dependencies.NavigationMenuMapFlow;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import app.theme.NavigationMenuTheme;
import app.web.WebViewHost;
import toolbar.CloseNavigationAction;
import toolbar.HomeNavigationAction;
import toolbar.NavigationAction;
import toolbar.NoNavigationAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * View model that assembles the items of the navigation menu
 * (search bar, sections with their links and footer).
 */
public final class NavigationMenuViewModel extends ViewModel {


    public Flow<NavigationMenuApiResponse> navigationMenuFlow;
    public Flow<NavigationMenuTheme> themeFlow;

    public final LiveData<Boolean> themeLiveData;
    public final LiveData footerLiveData, backgroundLiveData;
    public final MediatorLiveData<List<ViewModel>> navigationItemsLiveData;
    public final LiveData sectionsLiveData;
    public final LiveData searchLiveData;
    /**
     * Starts without a value, so its observer in contentLiveData receives nothing until a value is
     * set.
     */
    public final MutableLiveData<Boolean> loadingState;
    public final MediatorLiveData<NavigationAction> contentLiveData;

    public final Function1<WebViewHost, Unit> openLinkAction;

    public NavigationMenuViewModel(NavigationMenuData menuData,
                                   NavigationMenuMapFlow selectors,
                                   Function1<WebViewHost, Unit> openLinkAction
    ) {
        this.openLinkAction = openLinkAction;

        // All derived streams below map from this single LiveData, so the menu data flow is
        // converted only once.
        LiveData navigationMenuLiveData = TransformationsKt.map(FlowLiveDataConversions.asLiveData(menuData), NonEmptyFilter.INSTANCE);
        this.themeLiveData = TransformationsKt.map(navigationMenuLiveData, ResponseNotNull.INSTANCE);
        // footerLiveData uses MenuFooterSelector, which yields the response's search input.
        this.footerLiveData = TransformationsKt.map(navigationMenuLiveData, MenuFooterSelector.SELECTOR);

        this.backgroundLiveData = TransformationsKt.map(navigationMenuLiveData, ItemFieldSelector.INSTANCE);
        this.sectionsLiveData = TransformationsKt.map(navigationMenuLiveData, MenuSectionsSelector.SELECTOR);
        // searchLiveData comes straight from the selectors flow, not from the menu data.
        this.searchLiveData = FlowLiveDataConversions.asLiveData(selectors);
        this.loadingState = new MutableLiveData<Boolean>();

        MediatorLiveData<NavigationAction> mediatorLiveData = new MediatorLiveData<NavigationAction>();
        // Each source is wrapped in ObserverWrapper, which forwards values to the given Function1;
        // a MediatorLiveData observes its sources only while it is itself observed.
        mediatorLiveData.addSource(this.themeLiveData, new ObserverWrapper(new BrowserControlStateMerger(mediatorLiveData, this)));
        mediatorLiveData.addSource(this.loadingState, new ObserverWrapper(new BrowserControlStateCombiner(mediatorLiveData, this)));
        this.contentLiveData = mediatorLiveData;

        MediatorLiveData<List<ViewModel>> mediatorLiveData2 = new MediatorLiveData<List<ViewModel>>();
        // The four row sources are registered separately, so a change in any one reaches its own
        // observer, and each observer is built with the mediator and this view model.
        mediatorLiveData2.addSource(this.sectionsLiveData, new ObserverWrapper(new ListUpdateObserver(mediatorLiveData2, this)));
        mediatorLiveData2.addSource(this.searchLiveData, new ObserverWrapper(new ThemeUpdateObserver(mediatorLiveData2, this)));
        mediatorLiveData2.addSource(this.footerLiveData, new ObserverWrapper(new StatusUpdateObserver(mediatorLiveData2, this)));
        mediatorLiveData2.addSource(this.backgroundLiveData, new ObserverWrapper(new VersionUpdateObserver(mediatorLiveData2, this)));
        this.navigationItemsLiveData = mediatorLiveData2;


    }

    /**
     * Example: hasTerm and expanded both true give a close action running ResetFlagAction; hasTerm
     * true with expanded false gives a home action running SetFlagTrueAction; hasTerm false gives
     * the shared none action whatever expanded is.
     */
    public static final NavigationAction createSearchState(NavigationMenuViewModel this$0, boolean hasTerm, boolean expanded) {
        if (expanded && hasTerm){
            return new CloseNavigationAction(new ResetFlagAction(this$0));
        }
        else if (!(expanded) && hasTerm) {
            return new HomeNavigationAction(new SetFlagTrueAction(this$0));
        }
        return (NavigationAction) NoNavigationAction.none;
    }

    /**
     * Rebuilds the menu rows from the current theme, search input, sections and footer, as each
     * of the item list's sources calls it.
     */
    public static final List buildMenuItems(NavigationMenuViewModel this$0, NavigationMenuTheme theme, MenuSearchInput searchInput, List sections, VersionModel footer) {
        // Passes the same arguments through in the same order.
        return access$buildNavigationMenu(this$0, theme, searchInput, sections, footer);
    }

    /**
     * Returns an empty list while theme is null, so no rows appear before a theme arrives, even
     * when sections are present. Otherwise the order is search row, then each section's heading
     * followed by its link rows, then the footer row. Example: a search input, two sections with 2
     * and 1 links and a footer give 1 + 3 + 2 + 1 = 7 rows.
     */
    public static final List access$buildNavigationMenu(NavigationMenuViewModel this$0, NavigationMenuTheme theme, MenuSearchInput searchInput, List sections, VersionModel footer) {
        ThemedMenuFooter themedFooter;

        // The same empty list is reused below wherever the search row, sections or footer are
        // absent, and it is returned as-is when theme is null.
        List navigationMenu = CollectionsKt.emptyList();
        if(theme != null){
            // Search
            SearchViewModel searchViewModel = null;
            if (searchInput != null) {
                 // Each row gets its own function object bound to this view model, all naming the
                 // same openLink method.
                 searchViewModel = new SearchViewModel(searchInput, theme, new OpenLinkFunctionA(1, this$0, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/tordelor/kgourl/KgoUrl;)V", 0));
            }

            // Footer
            MenuFooterViewModel menuFooterViewModel = null;
            if(footer != null){
                // The footer theme is taken from three menu theme values, passed in FooterTheme's
                // constructor order: link background, link color and footer text color.
                FooterTheme themeColors =  new FooterTheme(
                        theme.linkBackgroundColor, theme.linkColor, theme.footerTextColor
                );
                themedFooter = new ThemedMenuFooter(footer, themeColors);
                menuFooterViewModel = new MenuFooterViewModel(themedFooter, new OpenLinkFunctionB(1, this$0, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/tordelor/kgourl/KgoUrl;)V", 0));
            }
            Collection A = (Collection) ( (searchViewModel != null) ? CollectionsKt.listOf(searchViewModel) : navigationMenu);

            Iterable iterable2 = (Iterable) ( (sections != null) ? sections : navigationMenu );

            ArrayList items = new ArrayList();
            Iterator it2 = ((Iterable) iterable2).iterator();
            while (it2.hasNext()) {
                NavigationMenuSection section = (NavigationMenuSection) it2.next();

                // links is iterated without a null check, so every section must carry a non-null
                // link list.
                Iterable links = section.links;

                NavigationMenuHeaderViewModel sectionViewModel = new NavigationMenuHeaderViewModel(section.title, theme);

                // Sized to the link count when links is a Collection, else to 10.
                Collection sectionList = new ArrayList( CollectionsKt.collectionSizeOrDefault(links, 10) );
                Iterator it3 = links.iterator();
                while (it3.hasNext()) {
                    MenuLink menuLink = (MenuLink) it3.next();
                    OpenLinkFunctionC openLink = new OpenLinkFunctionC(1, this$0, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/tordelor/kgourl/KgoUrl;)V", 0);

                    NavigationMenuLinkViewModel itemModel = new NavigationMenuLinkViewModel(menuLink, theme, openLink);
                    sectionList.add(itemModel);
                }

                // Each section's heading comes first and its links follow; the whole section is then
                // appended to items. Sections keep their input order.
                CollectionsKt.addAll(items, CollectionsKt.plus((Collection) CollectionsKt.listOf(sectionViewModel), (Iterable) sectionList));
            }

            // Search items, section items and footer items are joined here, in that order: the
            // search bar on top and the footer at the bottom.
            List combined = CollectionsKt.plus(A, (Iterable) items);
            // A null footer appends the empty list, leaving combined unchanged.
            navigationMenu = CollectionsKt.plus((Collection) combined, (Iterable) ((menuFooterViewModel != null) ? CollectionsKt.listOf(menuFooterViewModel) : navigationMenu));
        }

        return navigationMenu;
    }
}
