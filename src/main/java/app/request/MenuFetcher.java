package app.request;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import app.data.MenuData;
import app.login.AppConfig;
import app.site.SiteData;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Fetches one of the site's menus for the legacy drawer screens and hands it to SiteData, which
 * tells the screens. The kind is "navigation" or "user": the menus API answers both in one
 * response, under "navigationMenu" and "userMenu". fetch blocks, so it runs off the main thread
 * (the drawer's AsyncTasks).
 */
public final class MenuFetcher {
    private static final String MENUS_ENDPOINT = "tordelor/menus.json";
    private static final OkHttpClient client = new OkHttpClient();

    public final String kind;

    public MenuFetcher(String kind) {
        this.kind = kind;
    }

    /**
     * Requests the menus from the site in use (its hello's appUrl), else from the configured
     * server. A failed request or a response without this menu is logged and leaves the stored
     * menu as it was.
     */
    public void fetch() {
        String server = AppConfig.currentUrl != null ? AppConfig.currentUrl : AppConfig.getSessionStarter();
        if (server == null) {
            Timber.w("No server to fetch the %s menu from", kind);
            return;
        }
        String url = server.replaceAll("/+$", "") + "/" + MENUS_ENDPOINT;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            JsonNode menu = new ObjectMapper().readTree(response.body().string()).path("response").get(kind + "Menu");
            if (!response.isSuccessful() || menu == null || !menu.isObject()) {
                Timber.w("No %s menu in the answer of %s (HTTP %d)", kind, url, response.code());
                return;
            }
            if ("user".equals(kind)) {
                SiteData.setUserMenu(MenuData.parse(menu));
            } else {
                SiteData.setNavigationMenu(MenuData.parse(menu));
            }
        } catch (IOException e) {
            Timber.w(e, "Fetching the %s menu from %s failed", kind, url);
        }
    }
}
