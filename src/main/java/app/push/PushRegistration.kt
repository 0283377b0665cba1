package app.push

import app.api.ApiRequests
import app.api.ApiSequencer
import app.device.DeviceIdentity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Registers the device's push token with the site's server: once a hello has named the site's
 * registration URL and a token is known, and again for another site or a new token. The request
 * carries the app's id (the manifest's AppId) and the device id that the site's hello gave. A
 * failed registration is logged and the next change tries again.
 */
fun ApiSequencer.registerPushTokens(scope: CoroutineScope, tokens: Flow<String?>, appId: String?): Job =
    combine(
        messagingSource.map { it?.messagingRegisterUrl }.filterNotNull().distinctUntilChanged(),
        tokens.filterNotNull().distinctUntilChanged(),
    ) { _, token -> token }
        .onEach { token ->
            try {
                registerForMessaging(ApiRequests.MessagingRequestParams(token, appId, DeviceIdentity.deviceHeader, null))
            } catch (e: Exception) {
                Timber.w(e, "Push token registration failed")
            }
        }
        .launchIn(scope)
