package app.launcher

import android.content.Context
import android.content.Intent
import timber.log.Timber

/**
 * What an `intent:` link opens when no app takes its intent: the web page the link names as its
 * fallback (`S.browser_fallback_url`), else the store page of the app it names.
 */
class IntentLaunchFallback(
    private val intent: Intent,
    private val context: Context,
    private val url: String?,
) {
    /** Opens the fallback; false when the link names none or nothing opens it. */
    fun fallback(): Boolean {
        Timber.d("no app for $url")
        intent.getStringExtra("browser_fallback_url")?.let { return NativeAppLauncher.openUrl(context, it) }
        return intent.`package`?.let { NativeAppLauncher.launch(context, "market://details?id=$it") } ?: false
    }
}
