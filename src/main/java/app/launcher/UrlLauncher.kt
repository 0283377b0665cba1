package app.launcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.content.error.ContentRequestErrorHandler
import android.content.ActivityNotFoundException

/**
 * Opens a link in another app of the device: the browser, the mail or phone app, the app store.
 */
interface UrlLauncher {
    /** True when this launcher opens [url]. */
    fun canLaunch(url: String): Boolean

    /** Opens [url] from [context]; false when no app took it. */
    suspend fun launch(context: Context, url: String): Boolean
}

/** Hands a link to the first of [launchers] that opens it. */
class CompositeUrlLauncher(private val launchers: List<UrlLauncher>) : UrlLauncher {
    override fun canLaunch(url: String): Boolean = launchers.any { it.canLaunch(url) }

    override suspend fun launch(context: Context, url: String): Boolean =
        launchers.firstOrNull { it.canLaunch(url) }?.launch(context, url) ?: false
}

/** Opens web addresses (http, https) in the device's browser. */
class DefaultUrlLauncher : UrlLauncher {
    override fun canLaunch(url: String): Boolean = Uri.parse(url).scheme.let { it == "http" || it == "https" }

    override suspend fun launch(context: Context, url: String): Boolean = NativeAppLauncher.openUrl(context, url)
}

/**
 * Starts the app that answers [action] for a link of [scheme]. Where the device has none, the error
 * dialog of [dialogPresenter] says so.
 */
abstract class DeviceAppUrlLauncher(
    private val context: Context,
    private val scheme: String,
    private val action: String,
    private val dialogPresenter: () -> ContentRequestErrorHandler,
) : UrlLauncher {
    override fun canLaunch(url: String): Boolean = Uri.parse(url).scheme == scheme

    override suspend fun launch(context: Context, url: String): Boolean {
        val intent = Intent(action, Uri.parse(url))
        if (intent.resolveActivity(this.context.packageManager) == null) {
            dialogPresenter().handle(ActivityNotFoundException("no app for $url"), null)
            return false
        }
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }
}

/** Writes a mail to a mailto: address in the mail app. */
class EmailUrlLauncher(context: Context, dialogPresenter: () -> ContentRequestErrorHandler) :
    DeviceAppUrlLauncher(context, "mailto", Intent.ACTION_SENDTO, dialogPresenter)

/** Dials a tel: number in the phone app. */
class PhoneUrlLauncher(context: Context, dialogPresenter: () -> ContentRequestErrorHandler) :
    DeviceAppUrlLauncher(context, "tel", Intent.ACTION_DIAL, dialogPresenter)

/**
 * Opens a market: link in the app store; where the device has no store, the store's web page of
 * the same app in the browser.
 */
class MarketUrlLauncher : UrlLauncher {
    override fun canLaunch(url: String): Boolean = Uri.parse(url).scheme == "market"

    override suspend fun launch(context: Context, url: String): Boolean =
        NativeAppLauncher.launch(context, url) ||
            NativeAppLauncher.openUrl(context, "https://play.google.com/store/apps/" + Uri.parse(url).schemeSpecificPart.removePrefix("//"))
}
