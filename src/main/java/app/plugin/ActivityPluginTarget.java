/*
 * A plugin target implemented as an activity, carrying an extras Bundle. returnResult lets a
 * plugin activity answer a menu selection. It looks up the plugin registered for the chosen link.
 * If there is none, or its context class has a different simple name from the calling activity, it
 * returns the link's URL as the result and finishes the activity; otherwise it only logs.
 */
package app.plugin;

import android.content.Intent;
import android.os.Bundle;

import app.activity.MenuBaseActivity;

import app.web.WebViewHost;

import timber.log.Timber;

import app.login.PluginRegistry;

public final class ActivityPluginTarget extends PluginTarget {
    public Bundle extras;

    public ActivityPluginTarget(Class cls, String str, String str2) {
        super(cls, str, str2);
    }

    public static void returnResult(MenuBaseActivity menuBaseActivity, WebViewHost webViewHost) {
        PluginTarget findPluginForUrl = PluginRegistry.findPluginForUrl(webViewHost);
        if (findPluginForUrl == null || !findPluginForUrl.contextClass.getSimpleName().equals(menuBaseActivity.getClass().getSimpleName())) {
            Intent intent = new Intent();
            intent.putExtra("url", webViewHost.getUrl());
            menuBaseActivity.setResult(111, intent);
            menuBaseActivity.overridePendingTransition(17432576, 17432577);
            Timber.d("plugin menuClick", new Object[0]);
            menuBaseActivity.finish();
            return;
        }
        Timber.i("user selected the current item from the menu", new Object[0]);
    }
}
