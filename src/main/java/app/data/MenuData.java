package app.data;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.site.SiteData;

/**
 * One of the site's menus as the legacy drawer screens show it, or one entry of it. A menu has a
 * title, a label (the user menu's display name), an icon URL (the user's avatar) and its entries:
 * each section's heading followed by the section's links, in the server's order. An entry has a
 * title and, for a link, its URL.
 */
public final class MenuData {

    /** The screens told of new menus: the same list as SiteData's. */
    public static final List<SiteData.MenuListener> listeners = SiteData.listeners;

    public final String title;
    public final String label;
    public final String iconUrl;
    public final String url;
    public final List<MenuData> items;

    public MenuData(String title, String label, String iconUrl, String url, List<MenuData> items) {
        this.title = title;
        this.label = label;
        this.iconUrl = iconUrl;
        this.url = url;
        this.items = items;
    }

    public static MenuData getNavigationMenu() {
        return SiteData.getNavigationMenu();
    }

    public static MenuData getUserMenu() {
        return SiteData.getUserMenu();
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reads a menu from the "response" object of the navigation or user menu API: title (or
     * username), displayName, iconUrl (or avatarUrl), and sections of links with title and url.
     */
    public static MenuData parse(JsonNode menu) {
        List<MenuData> items = new ArrayList<>();
        for (JsonNode section : menu.path("sections")) {
            if (section.hasNonNull("title")) {
                items.add(new MenuData(section.get("title").asText(), null, null, null, Collections.<MenuData>emptyList()));
            }
            for (JsonNode link : section.path("links")) {
                items.add(new MenuData(text(link, "title"), null, null, text(link, "url"), Collections.<MenuData>emptyList()));
            }
        }
        String title = menu.hasNonNull("title") ? text(menu, "title") : text(menu, "username");
        String iconUrl = menu.hasNonNull("iconUrl") ? text(menu, "iconUrl") : text(menu, "avatarUrl");
        return new MenuData(title, text(menu, "displayName"), iconUrl, null, items);
    }

    private static String text(JsonNode node, String name) {
        JsonNode value = node.get(name);
        return value == null || value.isNull() ? null : value.asText();
    }
}
