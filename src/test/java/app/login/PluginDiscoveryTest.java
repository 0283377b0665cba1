package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.plugin.ActivityPluginTarget;
import app.plugin.ServicePluginTarget;
import app.web.HttpRequestFactory;
import plugins.SamplePluginActivity;
import plugins.SamplePluginLauncher;

@RunWith(RobolectricTestRunner.class)
public class PluginDiscoveryTest {

    /** At start the manifest's plug-ins are registered, the service bound and the launcher run. */
    @Test
    public void startRegistersPlugins() {
        Application app = RuntimeEnvironment.getApplication();
        ServicePluginTarget service = PluginRegistry.pluginsByUrl.get("sampleservice");
        assertTrue(PluginRegistry.pluginListeners.contains(service));
        // The service's manifest version, read as a string.
        assertEquals("1.0.0", service.pluginTitle);
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(service.connection));
        assertEquals(SamplePluginActivity.class, PluginRegistry.pluginsByName.get("sampleactivity").contextClass);
        assertTrue(SamplePluginLauncher.starts > 0);
    }

    /** A link below the plug-in's version finds none; one at it carries its parameters as extras. */
    @Test
    public void linkVersionAndParameters() {
        assertNull(PluginRegistry.findPluginForUrl(HttpRequestFactory.create("kgo://native_plugin/sampleactivity?q=a")));
        ActivityPluginTarget plugin = PluginRegistry.findPluginForUrl(
                HttpRequestFactory.create("kgo://native_plugin/sampleactivity?_kgourl_version=2.1&q=a"));
        assertEquals("a", plugin.extras.getString("q"));
    }
}
