/*
 * Works as a pass-through screen: each time it resumes, it shows the loader and turns the intent's
 * extras into login parameters. The content-plugin handler processes them if it can, and then the
 * activity starts ModuleActivity and closes. New intents are merged into the stored intent so that
 * the next resume sees their extras. The navigation host from the dependency holder goes into the
 * parameter parser.
 */
package welbemex.tordelor.activity;

import android.content.Intent;
import android.os.Bundle;

import app.activity.ExcludedActivity;
import app.activity.TordelorBaseActivity;

import com.morganstanleysample.app.R;

import app.login.AppConfig;

import app.dependencies.EntryPointDependencies;
import app.dependencies.EntryPointDependenciesImpl;
import app.dependencies.EntryPointHolder;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;

import app.login2.LoginParams;
import app.login2.LoginParamsHandler;

import timber.log.Timber;

import welbemex.tordelor.application.TordelorApplication;

import app.web.WebViewHost;

public class LoginActivity extends TordelorBaseActivity implements ExcludedActivity {
    public static final int DEFAULT_FLAGS;
    /**
     * Resolved once per activity instance from the application singleton; onResume reads the
     * navigation host from it.
     */
    public final EntryPointDependencies appComponent = EntryPointHolder.INSTANCE.getInstance(TordelorApplication.instance);

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(17432576, 17432577);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Merging rather than replacing keeps any earlier extras whose keys the new intent
            // doesn't overwrite.
            getIntent().putExtras(extras);
        }
        Timber.d("new intent");
    }

    @Override
    public final void onResume() {
        AppConfig.ensureLoaded();
        super.onResume();
        Timber.d("resume login activity");
        if (findViewById(R.id.loginLoader) != null) {
            findViewById(R.id.loginLoader).setVisibility(0);
        }
        Bundle extras = getIntent().getExtras();
        final WebViewHost navigation = this.appComponent.getNavigation();
        Iterable<String> keySet = extras.keySet();
        // Sizing from the key count avoids rehashing; small bundles are raised to at least 16, so
        // three extras still get a capacity of 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(keySet, 10));
        // Copy the extras into a map of string values
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (String key : keySet) {
            Object value = extras.get(key);
            // Each value is flattened to its string form, and null values stay null in the map.
            linkedHashMap.put(key, value != null ? value.toString() : null);
        }
        LoginParams loginParams = LoginParams.Factory.parse(linkedHashMap, navigation);
        LoginParamsHandler contentPlugins = ((EntryPointDependenciesImpl) EntryPointHolder.INSTANCE.getInstance((TordelorApplication) getApplication())).getContentPlugins();
        if (contentPlugins.canHandle(loginParams)) {
            contentPlugins.handle(loginParams);
        }
        // This runs whether or not the handler accepted the parameters.
        startActivity(new Intent(this, ModuleActivity.class));
        finish();
    }
}
