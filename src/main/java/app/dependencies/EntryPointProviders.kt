package app.dependencies

import analytics.DeviceMetadataRepository
import app.activity.ActivityResult as Message
import app.content.ConnectivityController
import app.plugin.PluginManager
import app.presenter.PresenterRegistry
import app.web.WebViewHost as KgoUrl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The container's own names for what it starts and hands out. EntryPointDependencies, the Java
 * interface that the application and the helpers call, answers each of its members with one of
 * these.
 */
interface EntryPointProviders {
    fun startActivityTracking()

    fun initAppLockComponents()

    fun getStartUrl(): KgoUrl

    fun startDeviceMetadataTracking()

    fun provideNavigationHandler(): app.content.NavigationHandler

    fun provideTabBarHidden(): MutableStateFlow<Boolean>

    fun initSessionController()

    fun providePresenterRegistry(): PresenterRegistry

    fun providePluginManager(): PluginManager

    fun provideConnectivityController(): ConnectivityController

    fun provideDeviceMetadataRepository(): DeviceMetadataRepository

    fun provideMessageEvents(): MutableSharedFlow<Message>
}
