/*
 * Holds what the user menu needs: a coroutine scope, resources, a suspending function producing an
 * AppCompatActivity, callbacks for link clicks and selected hosts, a theme supplier, and a lazily
 * resolved BinderRegistry. The second constructor adapts plain Kotlin function values to the
 * callback interfaces through method references and delegates to the first. The registry is
 * resolved through Koin only when menuService is first read.
 */
package app.usermenu;

import androidx.appcompat.app.AppCompatActivity;

import app.api.MenuLink;

import callbacks.CurrentTheme;
import callbacks.FetchUserMenuApiFunction;
import callbacks.OnLinkSelected;
import callbacks.OnMenuLinkClicked;

import app.web.WebViewHost;

import app.resources.ResourceProvider;

import theme.Theme;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class UserMenuPresenter implements KoinComponent {
    public final CoroutineScope coroutineScope;
    public final ResourceProvider resourceProvider;
    /**
     * A Continuation in and an Object out is the JVM form of a suspending function that yields an
     * AppCompatActivity.
     */
    public final Function1<Continuation<? super AppCompatActivity>, Object> fetchUserMenu;
    public final Function1<MenuLink, Unit> onMenuLinkClicked;
    public final Function0<Theme> themeProvider;
    public final Function1<WebViewHost, Unit> onLinkSelected;
    public final Lazy menuService;

    public UserMenuPresenter(CoroutineScope coroutineScope, ResourceProvider resourceProvider, FetchUserMenuApiFunction fetchUserMenu,
            OnMenuLinkClicked onMenuLinkClicked, CurrentTheme themeProvider, OnLinkSelected onLinkSelected) {
        this.coroutineScope = coroutineScope;
        this.resourceProvider = resourceProvider;
        this.fetchUserMenu = fetchUserMenu;
        this.onMenuLinkClicked = onMenuLinkClicked;
        this.themeProvider = themeProvider;
        this.onLinkSelected = onLinkSelected;
        // SYNCHRONIZED makes concurrent first reads resolve the registry once. Passing this lets
        // the initializer reach this presenter's Koin instance through getKoin.
        menuService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new UserMenuServiceInitializer(this));
    }

    /**
     * The same presenter for Kotlin callers, which pass plain function values: the activity's
     * suspending look-up, the link tap, the theme and the address callback.
     */
    public UserMenuPresenter(CoroutineScope coroutineScope, ResourceProvider resourceProvider,
            Function1<Continuation<? super AppCompatActivity>, Object> fetchUserMenu, Function1<MenuLink, Unit> onMenuLinkClicked,
            Function0<Theme> themeProvider, Function1<WebViewHost, Unit> onLinkSelected) {
        // Each method reference adapts a function value to the matching callback interface. This
        // requires each interface to have a single method whose parameters match the function's.
        this(coroutineScope, resourceProvider, fetchUserMenu::invoke, onMenuLinkClicked::invoke, themeProvider::invoke, onLinkSelected::invoke);
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
