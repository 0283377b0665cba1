/*
 * Static registry that resolves plugins by name under a minimum-version rule. findPlugin checks a
 * name against pluginsByName directly. findPluginForUrl first derives the name through
 * pluginUrlFor, reads the version from the link, and on a match sets the plugin's extras from the
 * link's parameters. The maps are static, so every caller sees and changes the same plugin
 * objects.
 */
package app.login;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import kotlin.collections.MapsKt;
import ids.PluginIdentifier;
import kotlin.jvm.internal.Intrinsics;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.web.WebViewHost;
import timber.log.Timber;
import app.plugin.ActivityPluginTarget;
import app.plugin.PluginTarget;
import app.plugin.ServicePluginTarget;
import support.VersionComparator;

public final class PluginRegistry {
    public static final HashMap<String, ActivityPluginTarget> pluginsByName = new HashMap<>();
    public static final HashMap<String, ServicePluginTarget> pluginsByUrl = new HashMap<>();
    public static final HashSet<ServicePluginTarget> pluginListeners = new HashSet<>();

    public static PluginTarget findPlugin(String str, String str2) {
        PluginTarget pluginTarget = pluginsByName.get(str);
        Object[] objArr = new Object[0];
        Timber.d("get plugin with version", objArr);
        // A negative comparison of the requested version against pluginTitle rejects the plugin,
        // so only requests at or above it are returned.
        if (pluginTarget == null || VersionComparator.compare(str2, pluginTarget.pluginTitle) < 0) {
            return null;
        }
        return pluginTarget;
    }

    public static ActivityPluginTarget findPluginForUrl(WebViewHost webViewHost) {
        PluginIdentifier identifier = pluginUrlFor(webViewHost);
        ActivityPluginTarget activityPluginTarget = null;
        if (identifier != null) {
            Object[] objArr = new Object[0];
            Timber.Forest logger = Timber.Forest;
            logger.d("get plugin with pluginurl", objArr);
            ActivityPluginTarget plugin = pluginsByName.get(identifier.getName());
            if (plugin != null) {
                Object target = identifier.value;
                WebViewHost link = (WebViewHost) target;
                Intrinsics.checkNotNull(link);
                // A link without _kgourl_version counts as version 1.
                if (VersionComparator.compare(link.containsParam("_kgourl_version") ? link.getParam("_kgourl_version") : "1", plugin.pluginTitle) >= 0) {
                    Bundle bundle = new Bundle();
                    // Parameters are copied only when the host is non-empty and at least one
                    // parameter exists. Otherwise extras is set to null, so a bundle from an
                    // earlier lookup does not stay on the shared plugin.
                    if (!TextUtils.isEmpty(link.getHost())) {
                        WebViewHost paramLink = (WebViewHost) target;
                        Map params = MapsKt.emptyMap();
                        Map map;
                        if (paramLink == null || (map = paramLink.getParameters()) == null) {
                            map = params;
                        }
                        if (!map.isEmpty()) {
                            WebViewHost sourceLink = (WebViewHost) target;
                            if (sourceLink != null) {
                                Map<String, List<String>> sourceParams = sourceLink.getParameters();
                                if (sourceParams != null) {
                                    params = sourceParams;
                                }
                            }
                            for (String key : (Set<String>) params.keySet()) {
                                // Each key gets the single String that getParam returns, even
                                // though getParameters maps keys to lists.
                                bundle.putString(key, link.getParam(key));
                                String message = "plugin param going into Bundle: ".concat(key);
                                Object[] objArr2 = new Object[0];
                                Timber.d(message, objArr2);
                            }
                            // The plugin lives in the shared map, so these extras replace any from
                            // a previous lookup.
                            plugin.extras = bundle;
                            return plugin;
                        }
                    }
                    plugin.extras = null;
                    return plugin;
                }
            }
            // Reached for an unknown name or a failed version check; both cases return null.
            logger.d("No matching plugin with name: " + identifier.getName());
        }
        return activityPluginTarget;
    }

    public static PluginIdentifier pluginUrlFor(WebViewHost webViewHost) {
        String url;
        // Web and external links are named by their URL after Uri.decode, e.g. a%20b becomes a b.
        // With no URL they give null.
        if ("web".equals(webViewHost.getType()) || "external".equals(webViewHost.getType())) {
            if (webViewHost.hasUrl()) {
                url = webViewHost.getUrl();
            } else {
                url = null;
            }
            if (url != null) {
                return new PluginIdentifier(Uri.decode(url), webViewHost);
            }
            return null;
        } else if ("native_plugin".equals(webViewHost.getType())) {
            // Native plugins use the plugin name as is; every other type gives null.
            return new PluginIdentifier(webViewHost.getPluginName(), webViewHost);
        } else {
            return null;
        }
    }
}
