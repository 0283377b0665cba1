/*
 * Shows an error screen built from the launching intent: an optional title, an optional message
 * and an optional HTML body rendered in a WebView. The WebView's two inner clients work with the
 * activity: the chrome client copies each page title to the action bar, and the web client
 * intercepts every link and acts only on the reset-server one. A menu click or a search first goes
 * to the base activity's handling and then closes this screen.
 */
package welbemex.tordelor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import apps.AppSwitcher;

import app.activity.ModuleActivity2;

import com.morganstanleysample.app.R;

import app.login.AppConfig;

import java.util.ArrayList;

import timber.log.Timber;

import welbemex.tordelor.application.TordelorApplication;

import util.StringUtils;
import util.UrlEncoder;

import app.web.WebViewHost;
import app.web.HttpRequestFactory;

public class ErrorActivity extends ModuleActivity2 {
    @Override
    public void menuClick(View view) {
        // The base handling runs first, then the error screen closes.
        super.menuClick(view);
        finish();
    }

    @Override
    public final void runSearch(WebViewHost webViewHost) {
        super.runSearch(webViewHost);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        TextView titleView = (TextView) findViewById(R.id.errorActivityTitleText);
        Intent intent = getIntent();
        if (extras.containsKey("error_title")) {
            titleView.setText(extras.getString("error_title"));
        }
        TextView descriptionView = (TextView) findViewById(R.id.errorActivityDescriptionText);
        if (extras.containsKey("error_message")) {
            descriptionView.setText(extras.getString("error_message"));
        } else {
            // With no message, the description text is hidden rather than left blank.
            descriptionView.setVisibility(8);
        }
        // When no HTML body is present, the WebView is neither configured nor made visible here.
        String stringExtra = intent.getStringExtra("error_html");
        if (stringExtra != null) {
            WebView webView = (WebView) findViewById(R.id.errorActivityDescriptionWebView);
            webView.setWebViewClient(new ErrorWebViewClient());
            webView.setWebChromeClient(new ErrorChromeClient());
            webView.setVisibility(0);
            // The body is loaded straight from the string with a null base URL and UTF-8 encoding.
            webView.loadDataWithBaseURL(null, stringExtra, "text/html", "utf-8", null);
        }
    }

    /**
     * Puts the title of whatever page the WebView loads into the action bar; a null or empty title
     * leaves the current one in place.
     */
    public final class ErrorChromeClient extends WebChromeClient {
        @Override
        public final void onReceivedTitle(WebView webView, String title) {
            if (title != null && title.length() > 0) {
                ErrorActivity.this.getSupportActionBar().setTitle(title);
            }
        }
    }

    public final class ErrorWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every path returns true, so the WebView never navigates on its own, and links other
            // than the reset one are simply dropped.
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // kgonative://resetserver forgets the saved root server and switches back to the app URL
            if (scheme != null && scheme.equals("kgonative")) {
                String host = uri.getHost();
                if (host.equals("resetserver")) {
                    ArrayList<AppSwitcher.Entry> entries = AppSwitcher.entries;
                    SharedPreferences preferences = AppConfig.getPreferences();
                    // Without preferences the saved server can't be removed, but the app switch
                    // below still goes ahead.
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.remove("LastRootServer");
                        editor.apply();
                    }
                    WebViewHost request = HttpRequestFactory.create(TordelorApplication.getTordelorUrl());
                    // A null request ends the handling after the preference removal, with no
                    // restart.
                    if (request != null) {
                        // If the request has a base URL, it is encoded and normalized; otherwise
                        // the raw Tordelor URL is used.
                        String appUrl = request.getBaseUrl() != null ? StringUtils.normalize(UrlEncoder.encode(request.getBaseUrl())) : TordelorApplication.getTordelorUrl();
                        Timber.d("Switching app URL to: " + appUrl);
                        try {
                            // The switch is attempted by constructing the switcher and restarting;
                            // any failure is only logged, and the error screen stays open.
                            new AppSwitcher(appUrl);
                            AppSwitcher.restartApp();
                        } catch (Exception e) {
                            StringBuilder sb = new StringBuilder("Exception switching apps: ");
                            sb.append(e.toString());
                            Timber.d(sb.toString());
                        }
                    }
                }
            }
            return true;
        }
    }
}
