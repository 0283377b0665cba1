package plugins;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.activity.ModuleActivity2;
import app.login.AppConfig;
import app.web.HttpRequestFactory;
import welbemex.tordelor.activity.ErrorActivity;

/**
 * Stand-in for an activity plug-in (outside code): a plug-in module's screen on the app's legacy
 * module screen, which answers its caller as such screens do: a menu tap or a search finishes it
 * with result 111 and the chosen URL, back with RESULT_CANCELED. Its link's parameters (the
 * intent's extras) ask for a search of the site in use ("q", handed back at once), or for its
 * screen with the app's drawer ("show=menu"); any other request it can't serve, and says so on
 * the app's error screen.
 */
public class SamplePluginActivity extends ModuleActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String query = getIntent().getStringExtra("q");
        if (query != null) {
            runSearch(HttpRequestFactory.create(AppConfig.currentUrl.replaceAll("/+$", "") + "/search/?filter=" + Uri.encode(query)));
        } else if ("menu".equals(getIntent().getStringExtra("show"))) {
            showMenu(true);
        } else {
            startActivity(new Intent(this, ErrorActivity.class)
                    .putExtra("error_title", "Not available")
                    .putExtra("error_message", "The sample plug-in can't open " + getIntent().getStringExtra(ORIGINAL_KGOURL_INTENT_KEY) + ".")
                    .putExtra("error_html", "<p>Try the app's own site: <a href=\"kgonative://resetserver\">reset the server</a>.</p>"));
            finish();
        }
    }
}
