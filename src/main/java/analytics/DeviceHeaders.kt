package analytics

import android.content.Context
import android.os.Build

/**
 * Who is asking, as the site's API reads it from each request's headers: the app, its version and
 * build, this launch, and the device.
 */
class DeviceHeaders(
    val appId: String?,
    val appVersion: String?,
    val buildId: String?,
    val launchId: String?,
    val osVersion: String,
    val deviceModel: String,
) {
    companion object {
        @JvmStatic
        fun create(context: Context, metadata: DeviceMetadataRepository) = DeviceHeaders(
            metadata.appId ?: context.packageName,
            metadata.appVersionName,
            metadata.buildId,
            metadata.launchId,
            Build.VERSION.RELEASE ?: "",
            Build.MODEL ?: "",
        )
    }
}

/**
 * Gives each API request its device headers. The headers are built on the first request, once the
 * app's context is ready; the session id is read anew each time.
 */
class DeviceHeaderProvider(
    private val headersFactory: () -> DeviceHeaders,
    private val deviceInformation: DeviceInformationProvider,
) {
    private val deviceHeaders by lazy { headersFactory() }

    fun headers(): Map<String, String> {
        val headers = deviceHeaders
        return listOf(
            "X-Tordelor-App-Id" to headers.appId,
            "X-Tordelor-App-Version" to headers.appVersion,
            "X-Tordelor-Build-Id" to headers.buildId,
            "X-Tordelor-Launch-Id" to headers.launchId,
            "X-Tordelor-Session-Id" to deviceInformation().sessionId,
            "X-Tordelor-Platform" to "android",
            "X-Tordelor-OS-Version" to headers.osVersion,
            "X-Tordelor-Device-Model" to headers.deviceModel,
        ).mapNotNull { (name, value) -> value?.let { name to it } }.toMap()
    }
}
