/*
 * Logs and clears app-wide config. It nulls the static session fields in AppConfig, clears the URL
 * cache, removes seven cached API responses, and removes the stored URL and launch URL. It then
 * publishes a config change, nulls the general API response, sets the loading flag, and launches
 * ClearApplicationDataAction on the shared coroutine scope. Any throwable is rethrown unchanged.
 */
package app.dependencies;

import android.content.SharedPreferences;

import app.api.ApiSequencer;
import app.api.SharedPrefsCache;
import app.cache.UrlCacheCleaner;
import app.config.ConfigChanged;
import app.config.ConfigStore;
import kotlin.Unit;
import app.login.AppConfig;
import kotlin.jvm.functions.Function0;
import welbemex.tordelor.application.TordelorApplication;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;

public final class ClearAppConfigAction extends Lambda implements Function0 {
    public final EntryPointDependenciesImpl this$0;

    public ClearAppConfigAction(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(0);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke() {
        try {
            Timber.Forest.d("Clearing app-wide config due to app switch", new Object[0]);
            AppConfig.sessionToken = null;
            AppConfig.lastSiteId = null;
            AppConfig.lastLaunchUrl = null;
            AppConfig.sessionId = null;
            // The cache is cleared using the URL still held in TordelorApplication.tordelorUrl;
            // the TordelorURL preference is only removed further down.
            UrlCacheCleaner.clearCache(TordelorApplication.tordelorUrl);
            // drop the cached API responses of the previous site
            SharedPrefsCache sharedPrefsCache = (SharedPrefsCache) this.this$0.sessionStore.getValue();
            String[] responseKeys = {"generalApiResponseKey", "helloResponseJson", "menusResponseJson",
                    "messagingRegistrationResponseJson", "siteConfigResponseJson", "sitesResponseJson",
                    "locateSiteResponseJson"};
            SharedPreferences.Editor cacheEditor = sharedPrefsCache.prefsHolder.getPreferences().edit();
            // The bound 7 equals the length of responseKeys. Adding a key to the array without
            // raising this count would leave that key cached.
            for (int i = 0; i < 7; i++) {
                cacheEditor.remove(responseKeys[i]);
            }
            // apply changes the in-memory preferences at once and writes them to disk
            // asynchronously.
            cacheEditor.apply();
            ConfigStore configStore = this.this$0.configStore();
            SharedPreferences.Editor urlEditor = configStore.preferences.edit();
            // Passing null to putString removes the key, as SharedPreferences.Editor specifies.
            urlEditor.putString("TordelorURL", null);
            urlEditor.apply();
            SharedPreferences.Editor launchUrlEditor = configStore.preferences.edit();
            launchUrlEditor.putString("launch_url", null);
            launchUrlEditor.apply();
            // Old and new config are both read after the writes above, so both carry the cleared
            // values.
            configStore.configChanges.setValue(new ConfigChanged(configStore.getConfig(), configStore.getConfig()));
            ApiSequencer sessionController = this.this$0.getSessionController();
            sessionController.generalApiResponse.setValue(null);
            sessionController.loadingFlag.setValue(true);
            EntryPointDependenciesImpl entryPointDependenciesImpl = this.this$0;
            // launch only schedules the job, so invoke returns without waiting for
            // ClearApplicationDataAction to finish.
            BuildersKt.launch(entryPointDependenciesImpl.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearApplicationDataAction(entryPointDependenciesImpl, null));
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable unchanged, checked ones included
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
