/*
 * Wipes locally stored data for a full reset. It clears the default, app and per-site preferences,
 * clears cookies through two calls, and dismisses any open dialog. The per-site preference files
 * are found by parsing the stored site id list as JSON and taking its keys. Both cookie-clearing
 * calls receive one CountdownCompletion that starts at 2 and carries a ClearAppConfigAction built
 * from the same dependencies.
 */
package app.dependencies;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.login.AppConfig;
import app.login.CountdownCompletion;
import cookies.CookieHelper;
import cookietasks.CookieClearAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import modal.ModalHost;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.DialogFragment;
import kotlinx.coroutines.GlobalScope;
import okhttp3.OkHttpClient;
import timber.log.Timber;

public final class ClearAllDataAction extends Lambda<Unit> implements Function0<Unit> {
    public final EntryPointDependenciesImpl dependencies;

    public ClearAllDataAction(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(0);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final Unit invoke() {
        EntryPointDependenciesImpl entryPointDependenciesImpl = this.dependencies;
        Context context = entryPointDependenciesImpl.context;
        ClearAppConfigAction clearAppConfigAction = new ClearAppConfigAction(entryPointDependenciesImpl);
        AppConfig.getDefaultPreferences().edit().clear().apply();
        // App preferences may be null, unlike the default ones, so they are cleared only when
        // present.
        if (AppConfig.getAppPreferences() != null) {
            AppConfig.getAppPreferences().edit().clear().apply();
        }
        HashSet<String> siteIds = new HashSet<>();
        // Loads the site id list from stored settings if it has not been read yet; it stays null
        // when nothing is stored under that key.
        if (AppConfig.siteIdsList == null) {
            AppConfig.siteIdsList = AppConfig.getString("SiteIdsList", null);
        }
        JSONObject siteList;
        try {
            if (AppConfig.siteIdsList != null) {
                siteList = new JSONObject(AppConfig.siteIdsList);
            } else {
                siteList = null;
            }
        } catch (Exception e) {
            siteList = new JSONObject();
            String message = "getSiteListAsJSON Exception: " + e.toString();
            Object[] args = new Object[0];
            Timber.Forest.d(message, args);
        }
        if (siteList != null) {
            Iterator<String> keys = siteList.keys();
            while (keys.hasNext()) {
                siteIds.add(keys.next());
            }
        }
        // Each key of the site list JSON is a site id; e.g. a list with keys "a" and "b" clears
        // the preferences of sites a and b. A site with no preferences object is skipped.
        for (String siteId : siteIds) {
            SharedPreferences preferences = AppConfig.getSitePreferences(siteId);
            if (preferences != null) {
                preferences.edit().clear().apply();
            }
        }
        // The starting count of 2 matches the two cookie-clearing calls below that receive this
        // completion.
        AtomicInteger pending = new AtomicInteger(2);
        CountdownCompletion completion = new CountdownCompletion(pending, clearAppConfigAction);
        OkHttpClient cookieJar = CookieHelper.cookieJar;
        Object[] args = new Object[0];
        Timber.Forest.w("clearing all cookies - RESET", args);
        // The coroutine-based clear starts only when the cookie lock exists, and it starts while
        // holding that lock. launch returns without waiting for the coroutine, so the lock covers
        // only the start.
        if (CookieHelper.lock != null) {
            synchronized (CookieHelper.lock) {
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CookieClearAction(completion, null));
            }
        }
        CookieHelper.clearCookies(context, completion);
        ModalHost modalHost = this.dependencies.getContentDisplayer();
        DialogFragment currentDialog = modalHost.currentDialog;
        // Dismisses any dialog still shown, then drops the reference so the host no longer points
        // at a dismissed dialog.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        modalHost.currentDialog = null;
        return Unit.INSTANCE;
    }
}
