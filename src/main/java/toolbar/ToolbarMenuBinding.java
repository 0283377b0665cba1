/*
 * Coroutine lambda that receives a toolbar configuration and rebuilds the toolbar from it. It sets
 * the navigation icon and its content description from the navigation action type, then the menu
 * items with their show-as-action flags, icons and badges, then the navigation and overflow icon
 * tints from the theme. invoke creates a fresh instance holding the configuration in p$0 via
 * create and runs invokeSuspend immediately. State that outlives a run is kept in view tags on the
 * toolbar: the latest Picasso target and the latest badge drawable, which later items without a
 * badge read in order to detach it.
 */
package toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import java.util.List;

import welbemex.tordelor.views.Toolbar;

import androidx.core.view.MenuItemCompat;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ui.binding.ToolbarBinding;
import app.bottomnav.BadgeState;
import com.morganstanleysample.app.R;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.theme.ToolbarTheme;
import util.ThemeExtensions;

@DebugMetadata(c = "welbemex.tordelor.toolbar.ToolbarViewModelBinder$bind$6", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarMenuBinding extends SuspendLambda implements Function2<ToolbarViewModelBinder.ToolbarConfiguration, Continuation<? super Unit>, Object> {
    public Object p$0;
    public final ToolbarBinding $binding;

    public ToolbarMenuBinding(ToolbarBinding binding, Continuation<? super ToolbarMenuBinding> completion) {
        super(2, (Continuation) completion);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        ToolbarMenuBinding toolbarMenuBinding = new ToolbarMenuBinding(this.$binding, (Continuation) completion);
        toolbarMenuBinding.p$0 = obj;
        return (Continuation<Unit>) (Continuation) toolbarMenuBinding;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(ToolbarViewModelBinder.ToolbarConfiguration toolbarConfiguration, Continuation<? super Unit> continuation) {
        return ((ToolbarMenuBinding) (Object) create(toolbarConfiguration, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ToolbarViewModelBinder.ToolbarConfiguration toolbarConfiguration = (ToolbarViewModelBinder.ToolbarConfiguration) this.p$0;
        NavigationAction navigationAction = toolbarConfiguration.navigationAction;
        List<MenuItemViewModel> menuItemViewModels = toolbarConfiguration.menuItemViewModels;
        ToolbarTheme topNavigationBarTheme = toolbarConfiguration.topNavigationBarTheme;
        Boolean showNavigationButton = Boolean.valueOf(toolbarConfiguration.showNavigationButton);
        Toolbar toolbar = this.$binding.toolbar;
        boolean isDrawerAction = navigationAction instanceof DrawerNavigationAction;
        // CloseNavigationAction keeps the back icon
        Integer drawableResourceId = R.drawable.ic_action_back;
        // Icon choice by action type: a drawer action gets the back icon, BackNavigationAction the
        // close icon, HomeNavigationAction the menu icon and CloseNavigationAction keeps back.
        // NoNavigationAction or null get no icon, and any other type throws
        // NoWhenBranchMatchedException.
        if (!isDrawerAction) {
            if (navigationAction instanceof BackNavigationAction) {
                drawableResourceId = R.drawable.close_white_24dp;
            } else if (navigationAction instanceof HomeNavigationAction) {
                drawableResourceId = R.drawable.menu;
            } else if (!(navigationAction instanceof CloseNavigationAction)) {
                if (!Intrinsics.areEqual(navigationAction, NoNavigationAction.INSTANCE) && navigationAction != null) {
                    throw new NoWhenBranchMatchedException();
                }
                drawableResourceId = null;
            }
        }
        // A hidden navigation button overrides whatever icon was chosen above.
        if (!showNavigationButton.booleanValue()) {
            drawableResourceId = null;
        }
        if (drawableResourceId == null) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(drawableResourceId.intValue());
        }
        androidx.appcompat.widget.Toolbar toolbar3 = this.$binding.toolbar;
        // Descriptions pair with the action type the same way the icons do; an action matching
        // none of the four types, such as NoNavigationAction or null, gets 0.
        toolbar3.setNavigationContentDescription(isDrawerAction ? R.string.browser_back : navigationAction instanceof BackNavigationAction ? R.string.close : navigationAction instanceof HomeNavigationAction ? R.string.open_drawer : navigationAction instanceof CloseNavigationAction ? R.string.close_drawer : 0);
        Toolbar toolbar4 = this.$binding.toolbar;
        Boolean isDark = ThemeExtensions.getIsDark(topNavigationBarTheme);
        // The menu is cleared first so each new configuration replaces the items instead of
        // appending to those of the previous one.
        toolbar4.getMenu().clear();
        // A theme whose darkness is unknown is treated as light for the menu icon targets.
        boolean dark = isDark != null ? isDark.booleanValue() : false;
        for (MenuItemViewModel menuItemViewModel : menuItemViewModels) {
            MenuItem it = toolbar4.getMenu().add(menuItemViewModel.title);
            MenuItemClickHandler menuItemClickHandler = new MenuItemClickHandler(menuItemViewModel);
            it.setOnMenuItemClickListener(new MenuItemClickListener(menuItemClickHandler));
            // Maps the enum position to MenuItem show-as-action constants: ordinal 0 gives
            // SHOW_AS_ACTION_ALWAYS (2), 1 gives SHOW_AS_ACTION_IF_ROOM (1) and 2 gives
            // SHOW_AS_ACTION_NEVER (0). Any other ordinal throws.
            int ordinal = menuItemViewModel.showAsAction.ordinal();
            int actionFlags;
            if (ordinal == 0) {
                actionFlags = 2;
            } else if (ordinal == 1) {
                actionFlags = 1;
            } else if (ordinal == 2) {
                actionFlags = 0;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            it.setShowAsAction(actionFlags);
            MenuItemViewModel.Icon messagingRequestParams = menuItemViewModel.icon;
            BadgeState badgeState = menuItemViewModel.badgeState;
            // A remote image URL is loaded by Picasso with iconResId as the placeholder; without a
            // URL the resource icon is set directly.
            if (messagingRequestParams.imageUrl != null) {
                // The target size is twice the close_circle drawable's intrinsic height, so a 24
                // px drawable gives a 48 by 48 request.
                int intrinsicHeight = toolbar4.getResources().getDrawable(R.drawable.close_circle).getIntrinsicHeight() * 2;
                MenuIconTarget menuIconTarget = new MenuIconTarget(toolbar4, it, dark);
                toolbar4.getTag(R.id.toolbar_user_menu_picasso_target);
                // Keeping the target in a view tag holds a strong reference to it; Picasso keeps
                // targets only weakly, so an untagged target could be collected before the image
                // arrives.
                toolbar4.setTag(R.id.toolbar_user_menu_picasso_target, menuIconTarget);
                RequestCreator request = Picasso.get().load(messagingRequestParams.imageUrl);
                request.resize(intrinsicHeight, intrinsicHeight);
                int i = messagingRequestParams.iconResId;
                // A zero placeholder id is rejected before into starts the load, which aborts the
                // whole rebuild with the menu only partly filled.
                if (i == 0) {
                    throw new IllegalArgumentException("Placeholder image resource invalid.");
                }
                request.placeholder(i);
                request.into(menuIconTarget);
            } else {
                it.setIcon(messagingRequestParams.iconResId);
            }
            int itemId = it.getItemId();
            BadgeState.Badge badge;
            // Only the Badge variant of BadgeState yields a drawable; every other state counts as
            // no badge.
            if (badgeState instanceof BadgeState.Badge) {
                badge = (BadgeState.Badge) badgeState;
            } else {
                badge = null;
            }
            BadgeDrawable badgeDrawable;
            if (badge != null) {
                int count = badge.count;
                Context context = toolbar4.getContext();
                badgeDrawable = BadgeDrawable.create(context);
                badgeDrawable.setContentDescriptionQuantityStringsResource(R.plurals.unread_messages_count_content_description);
                // set the badge count; a negative count shows as 0, and the badge is only redrawn
                // when the count actually changes.
                badgeDrawable.setNumber(count);
                toolbar4.getTag(R.id.user_menu_badge_drawable);
                // Replaces whatever badge was tagged before; this tag is what the no-badge branch
                // below reads.
                toolbar4.setTag(R.id.user_menu_badge_drawable, badgeDrawable);
                // Anchors the badge to the menu item's view, found by the item id.
                BadgeUtils.attachBadgeDrawable(badgeDrawable, toolbar4, itemId);
            } else {
                badgeDrawable = null;
            }
            if (badgeDrawable == null) {
                // An item without a badge drops any badge previously tagged on the toolbar.
                BadgeDrawable attachedBadge = (BadgeDrawable) toolbar4.getTag(R.id.user_menu_badge_drawable);
                if (attachedBadge != null) {
                    // Drops the badge offsets and detaches it from the item's view. A missing item
                    // view only logs; the tagged badge is left in place.
                    BadgeUtils.detachBadgeDrawable(attachedBadge, toolbar4, itemId);
                }
            }
            // The title doubles as the item's content description, which also covers items shown
            // as icons only.
            MenuItemCompat.setContentDescription(it, menuItemViewModel.title);
        }
        androidx.appcompat.widget.Toolbar toolbar5 = this.$binding.toolbar;
        // The navigation icon is tinted with the theme's icon color only when the button is shown
        // and a theme exists; otherwise no tint is applied here.
        Boolean showNavigation = Boolean.valueOf(toolbarConfiguration.showNavigationButton);
        Number iconColor;
        if (topNavigationBarTheme == null) {
            iconColor = null;
        } else {
            iconColor = Integer.valueOf(topNavigationBarTheme.iconColor);
        }
        Boolean isTrue = Boolean.TRUE;
        if (Intrinsics.areEqual(showNavigation, isTrue) && iconColor != null) {
            int intValue = iconColor.intValue();
            Drawable navigationIcon = toolbar5.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setTint(intValue);
            }
        }
        androidx.appcompat.widget.Toolbar toolbar6 = this.$binding.toolbar;
        // The overflow color is -16777216 only when getIsDark returns exactly TRUE; a light theme,
        // a null theme or unknown darkness all fall to -1.
        int overflowColor = Intrinsics.areEqual(ThemeExtensions.getIsDark(topNavigationBarTheme), isTrue) ? -16777216 : -1;
        Drawable overflowIcon = toolbar6.getOverflowIcon();
        if (overflowIcon != null) {
            DrawableTintKt.applyTint(overflowIcon, overflowColor);
        }
        return Unit.INSTANCE;
    }
}
