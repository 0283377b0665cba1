/*
 * Contract for the entry point's dependency container. It declares lifecycle callbacks for the
 * host to forward, plus getters for shared components and observable flows. Because it extends
 * EntryPointProviders, implementers must supply those members too.
 */
package app.dependencies;

import analytics.DeviceMetadataRepository;
import app.binding.ContentUiState;
import content.AuthController;
import app.content.ConnectivityMessageViewModel;
import app.content.ContentInitializer;
import content.SettingsStore;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import modal.ModalState;
import app.plugin.PluginEventBus;
import app.web.WebViewHost;

public interface EntryPointDependencies extends EntryPointProviders {
    void onStart();

    void onStop();

    WebViewHost getNavigation();

    void onCreate();

    SettingsStore getSettings();

    /**
     * A mutable flow, so holders can both observe and set the loading flag.
     */
    MutableStateFlow<Boolean> getLoadingState();

    void onResume();

    ModalState getMessages();

    ContentInitializer getLocation();

    PluginEventBus getPush();

    AuthController getAuth();

    ConnectivityMessageViewModel getAnalytics();

    DeviceMetadataRepository getCookies();

    ContentUiState getNotifications();

    /**
     * Raw type: the element type is not fixed here, so consumers must cast what they receive.
     */
    MutableSharedFlow getSites();
}
