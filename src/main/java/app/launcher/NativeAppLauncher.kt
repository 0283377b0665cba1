package app.launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * Hands a link to another app on the device: a native app reference (an `intent:` URI or any URI
 * that an app claims, such as tel: or mailto:), or a web address for the browser.
 */
object NativeAppLauncher {
    /**
     * Starts the app that [reference] names. Returns false when no app takes it or it does not
     * parse, so that the caller can fall back.
     */
    @JvmStatic
    fun launch(context: Context, reference: String?): Boolean {
        if (reference.isNullOrEmpty()) return false
        return try {
            val intent = Intent.parseUri(reference, Intent.URI_INTENT_SCHEME)
            intent.component = null
            intent.selector = null
            start(context, intent)
        } catch (e: Exception) {
            Timber.w("cannot launch $reference: $e")
            false
        }
    }

    /** Opens [url] in the device's browser; returns false when there is none. */
    @JvmStatic
    fun openUrl(context: Context, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        return start(context, intent)
    }

    private fun start(context: Context, intent: Intent): Boolean {
        // Outside an activity the new app needs a task of its own.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.w("no app for ${intent.data}")
            false
        }
    }
}
