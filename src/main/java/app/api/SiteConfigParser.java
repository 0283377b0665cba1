/*
 * Turns the site-config JSON string into a SiteConfigApiResponse for the ApiSequencer it was built
 * with. The text is parsed and checked, then the "response" object supplies a SiteTheme, along
 * with the navbar image, the navigation group links and the home-navigation-bar flag. The
 * SiteTheme is built from the "theme" child when it is present and from resource defaults
 * otherwise. Colour defaults and the menu background drawable come from the sequencer's resource
 * provider, so that provider must be set before invoke runs. Each call also pushes the toolbar
 * colours and content background into SiteData as a side effect.
 */
package app.api;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.fasterxml.jackson.databind.JsonNode;

import com.morganstanleysample.app.R;
import app.browser.AppUtils;
import app.json.JsonHelper;
import app.resources.ResourceProvider;
import app.theme.BottomTabBarTheme;
import app.theme.CommonMenuTheme;
import app.theme.InternalBrowserControlTheme;
import app.theme.NavigationMenuTheme;
import app.theme.Padding;
import app.theme.SiteTheme;
import app.theme.ToolbarTheme;
import theme.Theme;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SiteConfigParser extends Lambda implements Function1 {
    public final ApiSequencer apiSequencer;

    public SiteConfigParser(ApiSequencer apiSequencer) {
        super(1);
        this.apiSequencer = apiSequencer;
    }

    @Override
    public final Object invoke(Object obj) {
        // The input must be a non-null String; any other type fails the cast.
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        ResourceProvider resourceProvider = this.apiSequencer.resourceProvider;
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        JsonNode parse = JsonHelper.parse(str);
        // The parsed envelope is handed to the validator under the "siteconfig" name before any
        // field is read from it.
        ResponseValidator.Checker.check(parse, "siteconfig");
        JsonNode jsonNode = parse.get("response");
        // A document without a "response" object stops here with an exception rather than yielding
        // an empty config.
        Intrinsics.checkNotNull(jsonNode);
        JsonNode jsonNode2 = jsonNode.get("theme");
        SiteTheme siteTheme = null;
        // When a theme is present, each value is read from the theme node, with the matching
        // resource value passed as its default.
        if (jsonNode2 != null) {
            // The base font size is read with 16 passed as both fallbacks; the result also sizes
            // both menu themes built below.
            int parseDimension = AppUtils.parseDimension(jsonNode2.get("base_font_size"), 16, 16);
            // The body background uses findValue, which searches the whole theme subtree for the
            // first matching field, not only its direct children.
            int color = AppUtils.parseColor(jsonNode2.findValue("body_background_color"), resourceProvider.getColor(R.color.bodyBackground));
            int color2 = AppUtils.getColor(jsonNode2, resourceProvider.getColor(R.color.defaultNavbarBackgroundColor), "navbar_background_color");
            int color3 = AppUtils.getColor(jsonNode2, resourceProvider.getColor(R.color.defaultNavmenuTextColor), "navbar_text_color");
            int color4 = AppUtils.getColor(jsonNode2, resourceProvider.getColor(R.color.defaultNavbarSecondaryColor), "navbar_secondary_color");
            String string = JsonHelper.getString("navbar_icon_style", jsonNode2);
            if (string == null) {
                string = null;
            }
            ToolbarTheme toolbarTheme = new ToolbarTheme(color2, color3, color4, string);
            // Each tab bar colour gives AppUtils.getColor two key names, the tab_bar_ name first;
            // the badge colours give only one.
            int color5 = AppUtils.getColor(jsonNode2, resourceProvider.getColor(R.color.defaultTabBarBackgroundColor), "tab_bar_background_color", "nonfocal_background_color");
            int color6 = AppUtils.getColor(jsonNode2, resourceProvider.getColor(R.color.defaultTabBarTopBorderColor), "tab_bar_border_color", "focal_border_color");
            int color7 = AppUtils.getColor(jsonNode2, resourceProvider.getColor(R.color.defaultTabBarSelectedItemColor), "tab_bar_item_selected_color", "nonfocal_link_color");
            BottomTabBarTheme bottomTabBarTheme = new BottomTabBarTheme(color5, color6, color7, AppUtils.getColor(jsonNode2, resourceProvider.getColor(R.color.defaultTabBarUnselectedItemColor), "tab_bar_item_color", "nonfocal_secondary_text_color"), AppUtils.getColor(jsonNode2, resourceProvider.getColor(R.color.defaultTabBarBadgeBackgroundColor), "tab_bar_badge_background_color"), AppUtils.getColor(jsonNode2, resourceProvider.getColor(R.color.defaultTabBarBadgeTextColor), "tab_bar_badge_text_color"));
            // This CommonMenuTheme is built from the theme node and base font size. Its fields are
            // copied one by one into the user-menu Theme, together with the tinted drawable and
            // the padding.
            CommonMenuTheme createFromJson = CommonMenuTheme.Factory.createFromJson(resourceProvider, jsonNode2, parseDimension);
            int navmenuBackgroundColor = AppUtils.parseColor(jsonNode2.get("navmenu_list_background_color"), resourceProvider.getColor(R.color.defaultNavmenuBackgroundColor));
            Drawable drawable = resourceProvider.getDrawable();
            // MULTIPLY tints the menu background drawable with the navmenu list background colour:
            // white parts take that colour and black parts stay black.
            drawable.setColorFilter(new PorterDuffColorFilter(navmenuBackgroundColor, PorterDuff.Mode.MULTIPLY));
            int integer = resourceProvider.getInteger(R.integer.menuPadding);
            // The menu padding puts the menuPadding resource integer in the first and third places
            // and a fixed 4 in the second and fourth.
            Padding padding = new Padding(integer, 4, integer, 4);
            Padding padding2 = createFromJson.headingPadding;
            int i = createFromJson.headingTextColor;
            int i2 = createFromJson.headingBackgroundColor;
            int i3 = createFromJson.linkBackgroundColor;
            int i4 = createFromJson.linkColor;
            int i5 = createFromJson.linkSelectedColor;
            int i6 = createFromJson.linkSecondaryColor;
            int i7 = createFromJson.footerTextColor;
            float f = createFromJson.linkTextSize;
            float f2 = createFromJson.linkSecondaryTextSize;
            Padding padding3 = createFromJson.linkContainerPaddingIfIconVisible;
            Theme userMenuTheme = new Theme(drawable, padding, padding2, i, i2, i3, i4, i5, i6, f, f2, padding3, createFromJson.linkContainerPaddingIfIconNotVisible, i7);
            // A second, separately built CommonMenuTheme from the same inputs feeds the navigation
            // menu. That theme takes the same fields but no drawable or outer padding.
            CommonMenuTheme createFromJson2 = CommonMenuTheme.Factory.createFromJson(resourceProvider, jsonNode2, parseDimension);
            Padding padding4 = createFromJson2.headingPadding;
            int i8 = createFromJson2.headingTextColor;
            int i9 = createFromJson2.headingBackgroundColor;
            int i10 = createFromJson2.linkBackgroundColor;
            int i11 = createFromJson2.linkColor;
            int i12 = createFromJson2.linkSelectedColor;
            int i13 = createFromJson2.linkSecondaryColor;
            int i14 = createFromJson2.footerTextColor;
            float f3 = createFromJson2.linkTextSize;
            float f4 = createFromJson2.linkSecondaryTextSize;
            Padding padding5 = createFromJson2.linkContainerPaddingIfIconVisible;
            NavigationMenuTheme navigationMenuTheme = new NavigationMenuTheme(padding4, i8, i9, i10, i11, i12, i13, i14, f3, f4, padding5, createFromJson2.linkContainerPaddingIfIconNotVisible);
            int color8 = resourceProvider.getColor(R.color.defaultInternalBrowserControlBackButtonColor);
            int color9 = resourceProvider.getColor(R.color.defaultInternalBrowserControlForwardButtonColor);
            int color10 = resourceProvider.getColor(R.color.defaultInternalBrowserControlExternalButtonColor);
            int color11 = resourceProvider.getColor(R.color.defaultInternalBrowserControlRefreshButtonColor);
            int color12 = resourceProvider.getColor(R.color.defaultNavbarBackgroundColor);
            // Every internal-browser button colour reads navbar_text_color, so a site that sets it
            // gives all four buttons that one colour; only the defaults differ per button.
            int color13 = AppUtils.getColor(jsonNode2, color8, "navbar_text_color");
            int color14 = AppUtils.getColor(jsonNode2, color9, "navbar_text_color");
            int color15 = AppUtils.getColor(jsonNode2, color10, "navbar_text_color");
            int color16 = AppUtils.getColor(jsonNode2, color11, "navbar_text_color");
            // The control bar background follows the navbar background, as the toolbar does.
            int color17 = AppUtils.getColor(jsonNode2, color12, "navbar_background_color");
            String string2 = JsonHelper.getString("navbar_icon_style", jsonNode2);
            if (string2 == null) {
                string2 = null;
            }
            siteTheme = new SiteTheme(color, parseDimension, toolbarTheme, bottomTabBarTheme, userMenuTheme, navigationMenuTheme, new InternalBrowserControlTheme(color13, color14, color15, color16, color17, string2));
        } else {
            // With no theme node, everything comes from resources, the base size is fixed at 16
            // and both icon styles are null.
            int color18 = resourceProvider.getColor(R.color.bodyBackground);
            int color19 = resourceProvider.getColor(R.color.defaultNavbarBackgroundColor);
            int color20 = resourceProvider.getColor(R.color.defaultNavmenuTextColor);
            int color21 = resourceProvider.getColor(R.color.defaultNavbarSecondaryColor);
            ToolbarTheme toolbarTheme2 = new ToolbarTheme(color19, color20, color21, null);
            BottomTabBarTheme bottomTabBarTheme2 = new BottomTabBarTheme(resourceProvider.getColor(R.color.defaultTabBarBackgroundColor), resourceProvider.getColor(R.color.defaultTabBarTopBorderColor), resourceProvider.getColor(R.color.defaultTabBarSelectedItemColor), resourceProvider.getColor(R.color.defaultTabBarUnselectedItemColor), resourceProvider.getColor(R.color.defaultTabBarBadgeBackgroundColor), resourceProvider.getColor(R.color.defaultTabBarBadgeTextColor));
            // Unlike the themed branch, the user menu here uses Theme's own default factory rather
            // than one assembled from a CommonMenuTheme.
            Theme createDefault = Theme.Factory.createDefault(resourceProvider);
            // The navigation menu default is built with the same base size of 16 used for the
            // SiteTheme.
            CommonMenuTheme createDefault2 = CommonMenuTheme.Factory.createDefault(resourceProvider, 16);
            Padding padding6 = createDefault2.headingPadding;
            int i15 = createDefault2.headingTextColor;
            int i16 = createDefault2.headingBackgroundColor;
            int i17 = createDefault2.linkBackgroundColor;
            int i18 = createDefault2.linkColor;
            int i19 = createDefault2.linkSelectedColor;
            int i20 = createDefault2.linkSecondaryColor;
            int i21 = createDefault2.footerTextColor;
            float f5 = createDefault2.linkTextSize;
            float f6 = createDefault2.linkSecondaryTextSize;
            Padding padding7 = createDefault2.linkContainerPaddingIfIconVisible;
            NavigationMenuTheme navigationMenuTheme2 = new NavigationMenuTheme(padding6, i15, i16, i17, i18, i19, i20, i21, f5, f6, padding7, createDefault2.linkContainerPaddingIfIconNotVisible);
            siteTheme = new SiteTheme(color18, 16, toolbarTheme2, bottomTabBarTheme2, createDefault, navigationMenuTheme2, new InternalBrowserControlTheme(resourceProvider.getColor(R.color.defaultInternalBrowserControlBackButtonColor), resourceProvider.getColor(R.color.defaultInternalBrowserControlForwardButtonColor), resourceProvider.getColor(R.color.defaultInternalBrowserControlExternalButtonColor), resourceProvider.getColor(R.color.defaultInternalBrowserControlRefreshButtonColor), resourceProvider.getColor(R.color.defaultNavbarBackgroundColor), null));
        }
        // The legacy drawer screens show the same colours: hand them to their store.
        app.site.SiteData.setTheme(new app.site.SiteTheme(siteTheme.topNavigationBarTheme.iconStyle, siteTheme.topNavigationBarTheme.titleColor, siteTheme.topNavigationBarTheme.backgroundColor, siteTheme.contentBackgroundColor));
        // navbarImage is read from the response object, not from the theme, and may be null.
        String string3 = JsonHelper.getString("navbarImage", jsonNode);
        JsonNode jsonNode3 = jsonNode.get("navigationGroupLinks");
        // navigationGroupLinks is required; a missing field throws here.
        Intrinsics.checkNotNullExpressionValue(jsonNode3, "get(...)");
        // Each entry is mapped to a key/value pair by NavigationLinkMapper.FACTORY; if two entries
        // share a key, the later one wins in the map.
        Map map = MapsKt.toMap((Iterable) JsonHelper.mapList(jsonNode3, NavigationLinkMapper.FACTORY));
        Boolean bool = JsonHelper.getBoolean("siteHomeHasNavigationBar", jsonNode);
        // An absent or null siteHomeHasNavigationBar counts as false.
        return new SiteConfigApiResponse(siteTheme, string3, map, bool != null ? bool.booleanValue() : false);
    }
}
