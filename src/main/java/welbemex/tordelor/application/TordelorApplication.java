/*
 * Runs process start-up in onCreate and relays activity lifecycle events to the static
 * lifecycleListeners. Right after super.onCreate, onCreate publishes instance. It then scans
 * manifest activities and services that carry plugin meta-data into PluginRegistry and starts
 * SYNC_START_CLASS launchers. Next it starts Koin and fills the BinderRegistry bindings, reads
 * manifest meta-data into the static fields, seeds stored IDs, picks a Timber tree from the Parse
 * settings, and ends with WebView, preference migration, Firebase and Picasso setup. Each activity
 * callback posts one notifier Runnable to mainHandler when a listener is registered, and
 * onActivityResumed also records currentActivity. migrateLegacyPreferences, and getTordelorUrl
 * when nothing is cached, read instance, so they work only once onCreate has assigned it.
 */
package welbemex.tordelor.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.ActivityLifecycleMonitor;

import analytics.DeviceMetadataRepository;
import analytics.FilteringLogger;
import analytics.LogcatLogger;
import analytics.ParseEventSink;
import analytics.SinkHolder;

import app.binding.BindingViewModel;
import app.binding.ContentScreenViewModel;
import app.binding.ContentUiState;
import app.binding.InternalBrowserController;
import app.binding.MenuFooterViewModel;
import app.binding.NavigationMenuHeaderViewModel;
import app.binding.NavigationMenuLinkViewModel;
import app.binding.NavigationMenuViewModel;
import app.binding.SearchViewModel;
import app.binding.TabbedContentViewModel;
import app.binding.WebContentViewModel;
import app.binding.WebViewViewModel;

import app.bottomnav.BottomNavigationViewModel;

import com.google.firebase.FirebaseApp;
import com.parse.Parse;
import com.squareup.picasso.Picasso;

import app.content.ConnectivityMessageViewModel;

import core.ApiResponse;
import app.login.AppConfig;
import core.BinderLookup;
import app.login.CleanedVersionTask;
import core.ConnectivityMessageFactory;
import core.ContentUiStateFactory;
import app.login.EighthSupplierFactory;
import app.login.EleventhSupplierFactory;
import app.login.EmptyTask;
import app.login.ErrorReporter;
import app.login.FifteenthSupplierFactory;
import app.login.FifthSupplierFactory;
import app.login.FirstSupplierFactory;
import app.login.FourteenthSupplierFactory;
import app.login.FourthSupplierFactory;
import core.FullscreenPluginToolbarFactory;
import app.login.NinthSupplierFactory;
import app.login.NotedCallbacks;
import app.login.OpNoteMonitor;
import app.login.PluginRegistry;
import app.login.SecondSupplierFactory;
import app.login.SessionStarter;
import app.login.SeventeenthSupplierFactory;
import app.login.SeventhSupplierFactory;
import app.login.SixteenthSupplierFactory;
import app.login.SixthSupplierFactory;
import app.login.TenthSupplierFactory;
import app.login.ThirdSupplierFactory;
import app.login.ThirteenthSupplierFactory;
import app.login.TwelfthSupplierFactory;

import app.dependencies.EntryPointDependencies;
import app.dependencies.EntryPointDependenciesImpl;
import app.dependencies.EntryPointHolder;
import app.dependencies.KoinStartupConfigurer;

import app.web.HttpRequestFactory;

import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;

import app.push.PushActionRegistry;

import network.ResponseRegistry;

import app.plugin.ActivityPluginTarget;
import app.plugin.FullscreenPluginViewModel2;
import app.plugin.PluginLauncher;
import plugin.PluginListener;
import app.plugin.PluginServiceConnection;
import app.plugin.ServicePluginTarget;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.component.KoinScopeComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

import reactive.ValueStore;
import reactive.ValueSubject;

import site.SiteUrl;

import toolbar.ToolbarViewModel;

import app.usermenu.CloseUserMenuViewModel;
import app.usermenu.UserMenuHeadingViewModel;
import app.usermenu.UserMenuSectionLinkViewModel;
import app.usermenu.UserMenuViewModel;

import util.ContextReleaser;
import util.PicassoFactory;

import app.viewbinding.BinderRegistry;

import web.SessionCookies;

import timber.log.Timber;

// 顶层 Application。
//
// 它做的两件"非同寻常"的事：
// 1. 通过 SyncStartPlugin 启动各功能模块挂进来的入口（简易插件机制）
// 2. 主动 implements ActivityLifecycleCallbacks —— 把所有 Activity 生命周期事件广播给 lifecycleListeners
public class TordelorApplication extends Application implements Application.ActivityLifecycleCallbacks {

    // 全局共享数据：以下字段基本都在 onCreate 里从 manifest 的 metadata 里读出。
    public EntryPointDependencies appServices;
    /**
     * Raw TordelorURL value set by onCreate; getTordelorUrl treats it as a cache and falls back to
     * the manifest while it is null or empty.
     */
    public static String tordelorUrl;
    public static String gcmSenderId;
    public static String appVersionName;
    public static String telcharBuildIdentifier;
    /**
     * Default WebView user agent, captured by onCreate only while still null, so later onCreate
     * runs in the same process keep the first value.
     */
    public static String userAgent;
    /** The log tag under which ErrorLogger reports errors. */
    public static final String TAG = "TordelorApplication";

    // 静态持有 Application 实例 + 一个静态 Handler，专门用来把 Activity 生命周期事件转到主线程分发。
    @SuppressLint("StaticFieldLeak")
    public  static TordelorApplication instance;
    /**
     * Runnables posted here run after the current lifecycle callback has returned, never inside
     * it, even when the caller is already on the main thread.
     */
    public static final Handler mainHandler = new Handler(
            Looper.getMainLooper()
    );
    /**
     * Last resumed activity that is an AppCompatActivity; a resumed non-AppCompat activity leaves
     * the previous value in place. Within this class it is cleared only by onTerminate.
     */
    public AppCompatActivity currentActivity;
    public FirebaseApp firebaseApp;

    /**
     * Each notifier reads this list when it runs on the main thread, not when the event is posted,
     * and skips null entries. It is a plain ArrayList walked with for-each, so add or remove
     * listeners on the main thread and never from inside a listener callback, or the iteration
     * throws ConcurrentModificationException.
     */
    public static final ArrayList<LifecycleListener> lifecycleListeners =
            new ArrayList<LifecycleListener>();

    /**
     * Built in the constructor over a ValueStore created there and kept in no field of this class.
     */
    public final PushActionRegistry dependencyRegistry;
    /**
     * Monitor taken from appServices in onCreate and registered as lifecycle callbacks before this
     * class registers itself.
     */
    public ActivityLifecycleMonitor lifecycleCallbacks;
    /**
     * Set in onCreate from appServices.getCookies(); its shared preferences hold installation_id
     * and session_id.
     */
    public DeviceMetadataRepository preferenceStore;

    public final ValueSubject subject;

    /**
     * Runs before onCreate and before the base Context is attached, so only plain objects are
     * built here; anything that needs a Context waits for onCreate.
     */
    public TordelorApplication() {
        new LinkedHashSet<>();
        subject = new ValueSubject<>();
        final ValueStore dependencies = new ValueStore<>();
        dependencyRegistry = new PushActionRegistry(dependencies);
    }

    /**
     * Has one no-argument method per activity lifecycle event. Calls arrive on the main thread
     * through mainHandler for any Activity type and carry no activity reference, so a listener
     * that needs one can read instance.currentActivity, which onActivityResumed sets before
     * posting.
     */
    public interface LifecycleListener {
        void onCreated();

        void onStarted();

        void onResumed();

        void onPaused();

        void onStopped();

        void onSaveInstanceState();

        void onDestroyed();
    }

    /**
     * Looks only at the active network. The result is false when the ConnectivityManager is
     * missing, when there is no active network, or when that network is not yet connected, for
     * example while it is still connecting.
     */
    public static boolean isNetworkAvailable(ContextWrapper contextWrapper) {
        ConnectivityManager cm =
                (ConnectivityManager) contextWrapper
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        final boolean isConnected;
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnected();
        } else {
            isConnected = false;
        }

        return isConnected;
    }

    /**
     * A non-empty cached tordelorUrl is returned trimmed. Otherwise "TordelorURL" is read from the
     * manifest on every call and returned untrimmed. The result is null if the key or package is
     * missing. When the cache is empty, instance must already be set, so call this only after
     * onCreate has started.
     */
    public static String getTordelorUrl() {
        String url = null;

        if (TextUtils.isEmpty(TordelorApplication.tordelorUrl)) {
            try {
                ApplicationInfo ai = null;
                ai = TordelorApplication.instance.getPackageManager()
                        .getApplicationInfo(TordelorApplication.instance.getPackageName(),
                                PackageManager.GET_META_DATA);

                // metaData is null when the application element declares no meta-data, and url
                // then stays null.
                Bundle aBundle = ai != null ? ai.metaData : null;

                if (aBundle != null) {
                    // Example: with no cache and a manifest value " a ", the spaces are kept; once
                    // onCreate has cached the same value, the result is "a".
                    url = aBundle.getString("TordelorURL");
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        } else {
            url = TordelorApplication.tordelorUrl.trim();
        }

        return url;
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        // Posting is skipped when nobody is listening. Because the list is read again when the
        // notifier runs, a listener registered between post and run still gets the event, and one
        // removed in that window does not.
        if (TordelorApplication.lifecycleListeners.size() > 0)
            TordelorApplication.mainHandler.post(new ActivityCreatedNotifier(activity,
                    savedInstanceState));
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        if (TordelorApplication.lifecycleListeners.size() > 0)
            TordelorApplication.mainHandler.post(new ActivityDestroyedNotifier(activity));
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        if (TordelorApplication.lifecycleListeners.size() > 0)
            TordelorApplication.mainHandler.post(new ActivityPausedNotifier(activity));
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        // Recorded before the resume event is posted, so listeners already see the new
        // currentActivity when onResumed runs.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity hostActivity = (AppCompatActivity) activity;
            if (hostActivity != null) {
                this.currentActivity = hostActivity;
            }
        } else {
            Timber
                    .d("Failed to set current activity, current activity is not " +
                            "an instance of AppCompatActivity.");
        }

        if (TordelorApplication.lifecycleListeners.size() > 0)
            TordelorApplication.mainHandler.post(new ActivityResumedNotifier(activity));
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle savedInstanceState) {
        if (TordelorApplication.lifecycleListeners.size() > 0)
            TordelorApplication.mainHandler.post(new ActivitySaveInstanceStateNotifier(activity,
                    savedInstanceState));
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        if (TordelorApplication.lifecycleListeners.size() > 0)
            TordelorApplication.mainHandler.post(new ActivityStartedNotifier(activity));
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        if (TordelorApplication.lifecycleListeners.size() > 0)
            TordelorApplication.mainHandler.post(new ActivityStoppedNotifier(activity));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first. Plugin scanning, getTordelorUrl and migrateLegacyPreferences all read instance
        // during this method.
        TordelorApplication.instance = this;
        // The settings store reads the manifest's meta-data and the preferences through this context.
        AppConfig.init(this);

        // Obtain the app-wide dependency container
        this.appServices = EntryPointHolder.INSTANCE.getInstance(this);

        // Requires the holder to return an EntryPointDependenciesImpl; any other implementation
        // makes this cast throw and stops start-up.
        this.lifecycleCallbacks = ((EntryPointDependenciesImpl) this.appServices).getActivityMonitor();

        // 扫描 manifest 里声明的 plugin activity 和 service，登记到 PluginRegistry。
        Timber.d("Loading plugins...");

        HashMap<String, ActivityPluginTarget> plActivities = PluginRegistry.pluginsByName;
        // Same object as this, since instance was just assigned.
        Context packageContext = TordelorApplication.instance;
        PackageInfo pInfo = null;
        try {
            // GET_META_DATA combined with GET_ACTIVITIES and GET_SERVICES makes each returned
            // ActivityInfo and ServiceInfo carry its own metaData; without it those bundles stay
            // null and no plugin is found.
            pInfo = packageContext.getPackageManager()
                    .getPackageInfo(packageContext.getPackageName(),
                            PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        } catch (final PackageManager.NameNotFoundException e) {
            Timber.e(e.getMessage());
        }

        // A failed lookup leaves pInfo null, which skips the activity scan, the service scan and
        // the SyncStartPlugin launch, because all three sit under this check.
        if (pInfo != null) {
            for (ActivityInfo activity : pInfo.activities) {
                ActivityPluginTarget target = null;
                if (activity.metaData != null) {
                    // Only components declaring com.welbemex.PluginName become plugins; the rest
                    // are passed over.
                    String pluginName = activity.metaData.getString("com.welbemex.PluginName");

                    if (pluginName != null) {
                        // Read with get().toString(), so a numeric value such as 2 becomes the
                        // text "2"; the entry must be present, or this call throws.
                        String pluginVersion = activity.metaData.get("com.welbemex.PluginVersion")
                                .toString();

                        try {
                            // activity.name is the fully qualified class from the manifest; if
                            // that class is absent, the component is logged and skipped.
                            Class<?> clazz = Class.forName(activity.name);
                            target = new ActivityPluginTarget(clazz, pluginName, pluginVersion);
                            target.extras = null;
                        } catch (final ClassNotFoundException e) {
                            Timber
                                    .w("Could not initialize plugin for component: " +
                                            activity.name);
                        }
                    }
                }
                if (target != null) {
                    // Keyed by target.pluginId, so a later component with the same id replaces the
                    // earlier entry.
                    PluginRegistry.pluginsByName.put(target.pluginId, target);
                    Timber
                            .d("Plugin mgr: Plugin activity: " + target.pluginId + " " +
                                    target.contextClass.getName());
                }
            }

            if (pInfo.services != null) {
                for (ServiceInfo service : pInfo.services) {
                    ServicePluginTarget target = null;
                    if (service.metaData != null) {
                        String pluginName = service.metaData.getString("com.welbemex.PluginName");
                        if (pluginName != null) {
                            // getString yields null when the value is not text, such as a bare 2,
                            // whereas the activity branch turns 2 into "2".
                            String pluginVersion = service.metaData.getString("com.welbemex.PluginVersion");

                            try {
                                Class<?> cls = Class.forName(service.name);
                                // The class must extend Service, because asSubclass throws
                                // ClassCastException otherwise, and only ClassNotFoundException is
                                // caught here, so that error leaves onCreate.
                                Class<? extends Service> scls = cls.asSubclass(Service.class);
                                target = new ServicePluginTarget(scls, pluginName, pluginVersion);
                            } catch (final ClassNotFoundException e) {
                                Timber
                                        .w("Could not initialize plugin for component: " +
                                                service.name);
                            }
                        }
                    }
                    // instanceof is false for null, so only components that produced a target are
                    // bound and registered.
                    if (target instanceof ServicePluginTarget) {
                        // The connection is created once per target, and an existing one is
                        // reused.
                        if (target.connection == null) {
                            target.connection = new PluginServiceConnection(target);
                        }

                        // BIND_AUTO_CREATE creates the service if it is not running; nothing in
                        // this class unbinds it.
                        packageContext.bindService(new Intent(packageContext,
                                ((ServicePluginTarget) target).contextClass),
                                ((ServicePluginTarget) target).connection,
                                this.BIND_AUTO_CREATE);

                        // Checked on the service class itself, so only services implementing
                        // PluginListener are also added to pluginListeners.
                        if (PluginListener.class.isAssignableFrom(target.contextClass)) {
                            PluginRegistry.pluginListeners
                                    .add((ServicePluginTarget) target);
                        }

                        // Services go into pluginsByUrl under pluginId, while activities go into
                        // pluginsByName.
                        PluginRegistry.pluginsByUrl.put(target.pluginId, target);
                        Timber.d("Plugin svc: " + target.pluginId +
                                " " + ((ServicePluginTarget) target).contextClass.getName());
                    }
                }
            }

            try {
                ApplicationInfo ai = packageContext.getPackageManager()
                        .getApplicationInfo(packageContext.getPackageName(), PackageManager.GET_META_DATA);
                Bundle data = ai.metaData;
                if (data != null) {
                    for (String entryId : data.keySet()) {
                        // This is a substring match, so keys such as A_SYNC_START_CLASS and
                        // B_SYNC_START_CLASS each name a launcher, and they run in the bundle's
                        // key order.
                        if (entryId.contains("SYNC_START_CLASS")) {
                            String className = data.getString(entryId);
                            Timber
                                    .d("Found entry for SyncStartPlugin: " + className);

                            if (className != null) {
                                try {
                                    Class<?> cls = Class.forName(className);
                                    // Takes the first public constructor and calls it with no
                                    // arguments. A launcher class therefore needs a single public
                                    // constructor that takes nothing, because getConstructors
                                    // returns its array in no particular order.
                                    Constructor<?>[] cons = cls.getConstructors();
                                    PluginLauncher launcher = (PluginLauncher) cons[0].newInstance();
                                    Timber
                                            .d("Created SyncStartPlugin: " + launcher);
                                    // start runs synchronously on the main thread, before Koin is
                                    // started and before any Timber tree is planted further down.
                                    launcher.start();
                                    Timber
                                            .d("Starting SyncStartPlugin is complete: " + launcher);
                                } catch (final Throwable ex) {
                                    // Catching Throwable per class keeps one failing launcher from
                                    // stopping the others.
                                    Timber
                                            .e(ex, "Error starting SyncStartPlugin " + className, new Object[]{ex});
                                }
                            }
                        }
                    }
                }
            } catch (final Throwable t) {
                // Covers failures of the meta-data lookup itself, which end the launcher scan.
                Timber.e(t, "Error creating SyncStartPlugin");
            }
        }

        Timber.d("Finished loading plugins");

        // 启动 Koin，已经启动过则抛出异常。
        KoinStartupConfigurer koinStartupConfigurer = new KoinStartupConfigurer(this);
        // Must come before the BinderRegistry lookup below, which resolves through Koin.
        GlobalContext.INSTANCE.startKoin(koinStartupConfigurer);

        BinderLookup binderLookup = BinderLookup.INSTANCE;
        Scope scope;
        KClass registryClass;
        // BinderLookup may carry its own Koin scope; otherwise the global root scope is used. Both
        // branches resolve the same BinderRegistry type.
        if ((Object) binderLookup instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) (Object) binderLookup).getScope();
            registryClass = Reflection.getOrCreateKotlinClass(BinderRegistry.class);
        } else {
            scope = GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope();
            registryClass = Reflection.getOrCreateKotlinClass(BinderRegistry.class);
        }

        // Koin throws if the chosen scope has no BinderRegistry definition. The registry's own map
        // is filled in place, not copied.
        final Map bindings = ((BinderRegistry) scope.get(registryClass, null, null)).bindings;

        // Each put pairs a state or view-model class with its factory object; a repeated key would
        // replace the earlier factory.
        bindings.put(ContentUiState.class, ContentUiStateFactory.INSTANCE);
        bindings.put(BindingViewModel.class, FirstSupplierFactory.INSTANCE);
        bindings.put(ToolbarViewModel.class, SecondSupplierFactory.INSTANCE);
        bindings.put(TabbedContentViewModel.class, ThirdSupplierFactory.INSTANCE);
        bindings.put(ContentScreenViewModel.class, FourthSupplierFactory.INSTANCE);
        bindings.put(WebContentViewModel.class, FifthSupplierFactory.INSTANCE);
        bindings.put(WebViewViewModel.class, SixthSupplierFactory.INSTANCE);

        bindings.put(BottomNavigationViewModel.class, SeventhSupplierFactory.INSTANCE);
        bindings.put(InternalBrowserController.class, EighthSupplierFactory.INSTANCE);
        bindings.put(NavigationMenuViewModel.class, NinthSupplierFactory.INSTANCE);
        bindings.put(SearchViewModel.class, TenthSupplierFactory.INSTANCE);
        bindings.put(NavigationMenuHeaderViewModel.class, EleventhSupplierFactory.INSTANCE);
        bindings.put(NavigationMenuLinkViewModel.class, TwelfthSupplierFactory.INSTANCE);
        bindings.put(MenuFooterViewModel.class, ThirteenthSupplierFactory.INSTANCE);

        bindings.put(UserMenuViewModel.class, FourteenthSupplierFactory.INSTANCE);
        bindings.put(UserMenuHeadingViewModel.class, FifteenthSupplierFactory.INSTANCE);
        bindings.put(UserMenuSectionLinkViewModel.class, SixteenthSupplierFactory.INSTANCE);
        bindings.put(CloseUserMenuViewModel.class, SeventeenthSupplierFactory.INSTANCE);

        bindings.put(FullscreenPluginViewModel2.class, FullscreenPluginToolbarFactory.INSTANCE);
        bindings.put(ConnectivityMessageViewModel.class, ConnectivityMessageFactory.INSTANCE);

        // Constructed on every API level, but the callback is registered only from API 30, where
        // AppOpsManager.setOnOpNotedCallback exists, and it is delivered on the main executor.
        OpNoteMonitor opNoteMonitor = new OpNoteMonitor(this);
        if (Build.VERSION.SDK_INT >= 30) {
            OpNoteMonitor.reportAccess("starting DataAccessAuditing");
            Context monitorContext = opNoteMonitor.context;
            AppOpsManager aom = monitorContext.getSystemService(AppOpsManager.class);
            if (aom != null) {
                aom.setOnOpNotedCallback(
                        monitorContext.getMainExecutor(),
                        NotedCallbacks.asNotedCallback(opNoteMonitor.callback$delegate.getValue())
                );
            }
        }

        // 清除会话 cookie。
        synchronized (SessionCookies.LOCK) {
            // Done under SessionCookies.LOCK, so it cannot interleave with other blocks
            // synchronized on that lock.
            SessionCookies.getCookieManager().removeSessionCookie();
        }
        // A second meta-data read, separate from the plugin scan, so these settings still load
        // when the scan's package lookup failed.
        ApplicationInfo ai = null;
        try {
            ai = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);


        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Bundle metaData1 = ai != null ? ai.metaData : null;
        String parseApplicationID = null;
        String parseClientKey = null;
        String parseServerURL = null;

        if (metaData1 != null) {
            // Overwritten on every onCreate, and a missing key sets the field to null; if the
            // whole bundle is null, the fields keep their previous values.
            TordelorApplication.tordelorUrl = metaData1.getString("TordelorURL");
            TordelorApplication.gcmSenderId = metaData1.getString("GCMSenderId");
            String nativeAppSlug = metaData1.getString("NativeAppSlug");
            TordelorApplication.appVersionName = metaData1.getString("AppVersionName");
            TordelorApplication.telcharBuildIdentifier = metaData1.getString("TelcharBuildIdentifier");

            // The Parse credentials stay local and only decide below whether Parse is initialized.
            parseApplicationID = metaData1.getString("ParseApplicationId");
            parseClientKey = metaData1.getString("ParseClientKey");
            parseServerURL = metaData1.getString("ParseServerUrl");
        }

        this.preferenceStore = this.appServices.getCookies();

        // Initialize installation_id and session_id if needed.
        if (this.preferenceStore.preferences.sharedPreferences()
                .getString("installation_id", null) == null) {
            DeviceMetadataRepository store = this.preferenceStore;
            String uuid = UUID.randomUUID().toString();

            SharedPreferences.Editor editor = store.preferences.sharedPreferences().edit();
            if (uuid != null) editor.putString(
                    "installation_id",
                    uuid
            );
            else editor.remove("installation_id");
            // installation_id is generated once and then kept. apply writes to disk
            // asynchronously, but later reads in this process see the value at once.
            editor.apply();
        }

        // Same rule as installation_id: this method never replaces an existing session_id.
        if (this.preferenceStore.preferences.sharedPreferences()
                .getString("session_id", null) == null) {
            DeviceMetadataRepository store = this.preferenceStore;
            String uuid = UUID.randomUUID().toString();

            SharedPreferences.Editor editor = store.preferences.sharedPreferences().edit();
            if (uuid != null) editor.putString(
                    "session_id",
                    uuid
            );
            else editor.remove("session_id");
            editor.apply();
        }

        ParseEventSink parseEventSink;
        // Lazily creates one shared ParseEventSink under the SinkHolder lock, so concurrent
        // callers cannot create two.
        synchronized (SinkHolder.INSTANCE) {
            parseEventSink = SinkHolder.sink;
            if (parseEventSink == null) {
                parseEventSink = new ParseEventSink();
                SinkHolder.sink = parseEventSink;
            }
        }

        // Parse needs a non-blank application id and server URL, while the client key only has to
        // be present and may be empty. Example: ParseServerUrl set to "  " fails the check, so
        // Parse stays uninitialized and the FilteringLogger tree is planted.
        if (parseApplicationID != null && !parseApplicationID.trim().isEmpty() && parseClientKey != null && parseServerURL != null && !parseServerURL.trim().isEmpty()) {
            Parse.initialize(
                    new Parse.Configuration.Builder(this)
                            .applicationId(parseApplicationID)
                            .clientKey(parseClientKey)
                            .server(parseServerURL)
                            .build()
            );
            // The event sink exists either way but is wired into logging only here. Timber calls
            // made earlier in onCreate reach only trees planted before it.
            Timber.plant(new LogcatLogger(this, new ErrorReporter(this, 0), parseEventSink));
        } else {
            Timber.plant(new FilteringLogger());
        }

        // Registered before appServices.onStart and before this class registers itself near the
        // end of setup.
        registerActivityLifecycleCallbacks(this.lifecycleCallbacks);

        // appServices gets onStart here, onCreate after the HTTP hooks are set, and onStop then
        // onResume at the very end; moving a step across these calls changes what each one finds
        // in place.
        this.appServices.onStart();

        // These static hooks are set before appServices.onCreate, so anything it starts already
        // finds them.
        ResponseRegistry.handler = new ApiResponse();
        SessionStarter sessionStarter = new SessionStarter();
        EmptyTask emptyTask = new EmptyTask();
        CleanedVersionTask cleanedVersionTask = new CleanedVersionTask();
        HttpRequestFactory.sessionStarter = sessionStarter;
        HttpRequestFactory.emptyTask = emptyTask;
        HttpRequestFactory.cleanedVersionTask = cleanedVersionTask;

        this.appServices.onCreate();
        // 把自己注册成 ActivityLifecycleCallbacks。
        // 这样任何 Activity 生命周期事件都会通过 mainHandler 转发给所有 LifecycleListener。
        this.registerActivityLifecycleCallbacks(this);

        try {
            // A missing or unloadable WebView implementation throws a RuntimeException here; it is
            // only printed, so start-up continues.
            WebView.setWebContentsDebuggingEnabled(false);
        } catch (final RuntimeException e) {
            e.printStackTrace();
        }

        // 只在首次加载时抓 WebView 默认的 UA。
        if (TordelorApplication.userAgent == null) {
            // Creating a WebView requires the main thread, which onCreate runs on; the view is
            // dropped once the string is read.
            TordelorApplication.userAgent = new WebView(this).getSettings().getUserAgentString();
        }

        // Runs before the SiteUrl step, so a migrated LastRootServer is already stored: with a
        // legacy value X, getRootServer returns X and the manifest URL is not used.
        this.migrateLegacyPreferences();

        // 解析基础 URL。这个实例不会直接用，构造时的 MalformedURLException 只会被打印出来。
        try {
            // A root server stored in AppConfig takes precedence over the manifest TordelorURL.
            if (AppConfig.getRootServer() != null) {
                new SiteUrl(AppConfig.getRootServer());
            } else {
                new SiteUrl(TordelorApplication.getTordelorUrl());
            }
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        }

        // 初始化 FirebaseApp，失败时只记日志。
        this.firebaseApp = FirebaseApp.initializeApp(this);
        // initializeApp returns null when no Firebase options are found in the app resources, and
        // firebaseApp then stays null.
        if (firebaseApp == null) {
            Timber.d("Could not initialize FirebaseApp.");
        }

        // 设置 Picasso 的 singleton。
        try {
            // setSingletonInstance throws if a Picasso singleton already exists, such as when the
            // default instance was created earlier; that case is only logged.
            Picasso.setSingletonInstance(new PicassoFactory().create());
        } catch (final Exception e_) {
            String itemText = e_.toString();
            Timber.d("Exception calling Picasso.setSingletonInstance: " +
                    itemText);
        }

        this.appServices.onStop();
        this.appServices.onResume();

        Timber.d("end app create, site object set");
    }


    // One-time migration of legacy preferences.
    private void migrateLegacyPreferences() {
        Timber
                .d("Checking if legacy preference migrations need to run.");
        // Depends on AppConfig.getPrefix, so AppConfig.init must have run first, as it does at the
        // start of onCreate.
        String globalPrefsName1 = AppConfig.getPrefix() + ".GlobalPrefs";

        SharedPreferences globalPrefs1 = null;
        Context context = TordelorApplication.instance;

        globalPrefs1 = context.getSharedPreferences(globalPrefsName1, Context.MODE_PRIVATE);

        if (globalPrefs1 != null) {
            String key = "RanLegacyPreferenceMigrations";

            Boolean ranLegacyPreferenceMigrations = globalPrefs1.getBoolean(key, false);

            Timber
                    .d("Load from persistent global storage: | Key: RanLegacyPreferenceMigrations | Value: "
                            + ranLegacyPreferenceMigrations);

            // The flag is set below even when nothing was found to migrate, so a fresh install
            // also skips this from its second launch on.
            if (ranLegacyPreferenceMigrations)  // DON'T RUN ANY MIGRATIONS AGAIN!
                return;
        }

        Timber
                .d("Legacy preference migrations have not run yet, running now.");

        // Migrate 'LastRootServer' to new preferences.
        String incomeURL = null;

        final TordelorApplication context1 = TordelorApplication.instance;

        // OLD APP PREFERENCES:
        String appPrefsName = AppConfig.getPrefix() + ".AppPrefs";

        SharedPreferences appPrefs = context1.getSharedPreferences(appPrefsName,
                Context.MODE_PRIVATE);
        // Only LastRootServer is carried over; the old AppPrefs file and its other keys are left
        // as they are.
        if (appPrefs != null && appPrefs.contains("LastRootServer")) {
            incomeURL = appPrefs.getString("LastRootServer", null);
            Timber
                    .d("Migrating 'LastRootServer' (" + incomeURL + ") to new app preferences.");
            // NEW APP PREFERENCES:
            AppConfig.setRootServer(incomeURL);
        }

        // SET THE 'RanLegacyPreferenceMigrations' KEY SO WE DON'T RUN THIS A 2ND TIME:
        String globalPrefsName2 = AppConfig.getPrefix() + ".GlobalPrefs";

        SharedPreferences globalPrefs2 = null;
        TordelorApplication context2 = TordelorApplication.instance;

        globalPrefs2 = context2.getSharedPreferences(globalPrefsName2, Context.MODE_PRIVATE);
        if (globalPrefs2 != null) {
            String key = "RanLegacyPreferenceMigrations";
            // apply updates the in-memory preferences at once, so a second call in the same
            // process already sees true and returns early.
            SharedPreferences.Editor prefsEditor = globalPrefs2.edit();
            Boolean value = true;
            prefsEditor.putBoolean(key, value);
            prefsEditor.apply();
            Timber
                    .d("Saved to persistent global storage: | Key: " + key + " | Value: " + value);
        }
    }

    @Override
    public final void onTerminate() {
        // Android calls onTerminate only in emulated process environments, never on production
        // devices, so this cleanup cannot be counted on to run.
        super.onTerminate();
        ContextReleaser.release(this, null);
        this.currentActivity = null;
    }
}
