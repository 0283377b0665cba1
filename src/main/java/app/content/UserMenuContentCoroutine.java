/*
 * Suspend block that combines the user menu response, the navigation menu response and a badge
 * state into the toolbar's user menu item. It reads the site config from the owner's API sequencer
 * to choose a dark or regular user icon. It takes the display name, or the username when that is
 * null, and turns the avatar address into a URL string. It attaches a refresh action built from
 * both responses and the owner's user menu presenter. Each invoke runs a new copy with the three
 * inputs and returns without suspending.
 */
package app.content;

import app.api.NavigationMenuApiResponse;
import app.api.SiteConfigApiResponse;
import app.api.UserMenuApiResponse;
import app.bottomnav.BadgeState;
import app.colors.ThemeColors;
import app.theme.SiteTheme;
import app.theme.ToolbarTheme;
import app.usermenu.UserMenuPresenter;
import app.usermenu.UserMenuRefreshAction;
import app.web.WebViewHost;
import app.web.HttpRequestFactory;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import toolbar.MenuItemViewModel;

@DebugMetadata(c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$3", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class UserMenuContentCoroutine extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public UserMenuApiResponse userMenuResponse;
    public NavigationMenuApiResponse navigationMenuResponse;
    public BadgeState badgeState;
    public final ContentInitializer owner;

    public UserMenuContentCoroutine(ContentInitializer contentInitializer, Continuation<? super UserMenuContentCoroutine> continuation) {
        super(4, (Continuation) continuation);
        this.owner = contentInitializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        UserMenuApiResponse userMenuApiResponse = this.userMenuResponse;
        NavigationMenuApiResponse navigationMenuApiResponse = this.navigationMenuResponse;
        BadgeState badgeConfiguration = this.badgeState;
        ContentInitializer contentInitializer = this.owner;
        // The site config is read when the block runs rather than passed in, and it may be null.
        SiteConfigApiResponse siteConfig = (SiteConfigApiResponse) contentInitializer.getApiSequencer().getSiteConfig().getValue();
        // The user menu response, the presenter and the badge state are each null-checked. A null
        // among them throws before any item is built.
        Intrinsics.checkNotNullParameter(userMenuApiResponse, "userMenuApiResponse");
        UserMenuPresenter userMenuPresenter = contentInitializer.getUserMenuPresenter();
        Intrinsics.checkNotNullParameter(userMenuPresenter, "userMenuPresenter");
        Intrinsics.checkNotNullParameter(badgeConfiguration, "badgeConfiguration");
        SiteTheme siteTheme;
        ToolbarTheme toolbarTheme;
        int iconRes;
        // The dark icon is chosen only when the site config, its theme and its top navigation bar
        // theme all exist and ThemeColors.isDark reports that theme as dark. If any link in that
        // chain is missing, the regular icon is used.
        if (siteConfig != null && (siteTheme = siteConfig.siteTheme) != null && (toolbarTheme = siteTheme.topNavigationBarTheme) != null && ThemeColors.isDark(toolbarTheme)) {
            iconRes = com.morganstanleysample.app.R.drawable.menu_user_dark;
        } else {
            iconRes = com.morganstanleysample.app.R.drawable.menu_user;
        }
        String displayName = userMenuApiResponse.displayName;
        // Only a null display name falls back to the username; an empty display name is kept as
        // is.
        String title = displayName == null ? userMenuApiResponse.username : displayName;
        MenuItemViewModel.DisplayMode displayMode = MenuItemViewModel.DisplayMode.ICON;
        // If the avatar address does not parse, the icon carries a null avatar URL alongside its
        // drawable.
        WebViewHost avatarRequest = HttpRequestFactory.parse(userMenuApiResponse.avatarUrl);
        String avatarUrl = avatarRequest != null ? avatarRequest.toUrlString() : null;
        MenuItemViewModel.Icon icon = new MenuItemViewModel.Icon(iconRes, avatarUrl);
        UserMenuRefreshAction refreshAction = new UserMenuRefreshAction(navigationMenuApiResponse, userMenuPresenter, userMenuApiResponse);
        return new MenuItemViewModel(title, icon, badgeConfiguration, refreshAction);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        UserMenuApiResponse userMenuApiResponse = (UserMenuApiResponse) obj;
        NavigationMenuApiResponse navigationMenuApiResponse = (NavigationMenuApiResponse) obj2;
        BadgeState badgeState = (BadgeState) obj3;
        Continuation continuation = (Continuation) obj4;
        // A new instance per call keeps the three input fields separate for each combination.
        UserMenuContentCoroutine userMenuContentCoroutine = new UserMenuContentCoroutine(this.owner, continuation);
        userMenuContentCoroutine.userMenuResponse = userMenuApiResponse;
        userMenuContentCoroutine.navigationMenuResponse = navigationMenuApiResponse;
        userMenuContentCoroutine.badgeState = badgeState;
        return userMenuContentCoroutine.invokeSuspend(Unit.INSTANCE);
    }
}
