/*
 * Exercises ErrorActivity directly with error extras under Robolectric. One test checks that the
 * optional description views collapse when their extras are absent. The other drives the
 * description WebView's client to check how it handles links. The start helper copies the given
 * extras onto an explicit intent and runs the activity through its full setup lifecycle.
 */
package welbemex.tordelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.morganstanleysample.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    private ErrorActivity start(Intent extras) {
        // The Intent argument only carries a Bundle, and putExtras copies its extras onto the
        // explicit intent for ErrorActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorActivity.class).putExtras(extras);
        return Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
    }

    /**
     * A missing message and HTML take no space (the module's error with all three extras:
     * PluginKgoUrlContentRequestHandlerTest).
     */
    @Test
    public void showsTheErrorFromItsExtras() {
        ErrorActivity bare = start(new Intent().putExtra("error_title", "Site unavailable"));
        // GONE rather than INVISIBLE is required, since only GONE frees the layout space.
        assertEquals(View.GONE, bare.findViewById(R.id.errorActivityDescriptionText).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.errorActivityDescriptionWebView).getVisibility());
    }

    /** The reset link forgets the chosen server and restarts the app on the manifest's one. */
    @Test
    public void resetLinkClearsTheStoredServerAndRestartsTheApp() {
        Application application = RuntimeEnvironment.getApplication();
        // A root server other than the manifest's is stored first, so the reset has something to
        // clear.
        AppConfig.setRootServer("https://other-site.example");
        ErrorActivity activity = start(new Intent().putExtra("error_html", "<a href=\"kgonative://resetserver\">Reset</a>"));
        WebView page = activity.findViewById(R.id.errorActivityDescriptionWebView);

        // An ordinary https link is consumed (true) without starting any activity, so the intent
        // read after the reset link can only come from the reset.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/"));
        assertNull(shadowOf(application).getNextStartedActivity());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "kgonative://resetserver");
        assertNull(AppConfig.getRootServer());
        assertEquals(AppConfig.settings().getString("TordelorURL"), AppConfig.serverUrl);
        Intent restart = shadowOf(application).getNextStartedActivity();
        assertEquals(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()).getComponent(), restart.getComponent());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so the restarted launcher replaces the existing
        // task rather than stacking on it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
