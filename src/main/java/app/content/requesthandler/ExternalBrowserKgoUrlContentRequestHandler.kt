/*
 * Sends links marked for an external browser out of the app's web view. The handler accepts only
 * web links with a query that sets _kgourl_externalbrowser to "1". It launches a coroutine and
 * reports the request as dropped at once. The coroutine gets the activity from the supplied
 * function and waits for the first toolbar color. Then _kgourl_nativebrowser chooses a Custom Tab,
 * a native app or the system browser, or no action. Without that parameter, the externalbrowser
 * flag and the URL's file type decide whether the system browser opens the link.
 */
package app.content.requesthandler

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import app.browser.AppUtils
import app.content.ContentRequest2
import app.content.handler.ContentRequestHandler
import app.content.hooks.HandlerHooks
import app.content.pipeline.ContentRequestResult
import app.login.CustomTabSession
import app.ui.support.NativeLinkHelper
import app.ui.support.TabLifecycleCallbacks
import app.launcher.NativeAppLauncher
import app.util.UrlUtils
import com.morganstanleysample.app.R
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber
import welbemex.tordelor.application.TordelorApplication

class ExternalBrowserKgoUrlContentRequestHandler(
    private val coroutineScope: CoroutineScope,
    private val loadContent: PluginResultFunction,
    private val topNavigationBarThemeBackgroundColor: Flow<Int>
) : ContentRequestHandler {
    override fun canHandleContentRequest(contentRequest: ContentRequest2): Boolean {
        val link = contentRequest.link
        // The tests short-circuit from left to right, so the parameter is read only for web links
        // that have a query. Any value other than exactly "1" is refused.
        val canHandle = (link.isWebLink() && link.hasQuery() && (link.getParameter("_kgourl_externalbrowser") == "1"))
        Timber.d("canHandleContentRequest: " + canHandle)
        return canHandle
    }

    override fun handleContentRequest(h: ContentRequest2): ContentRequestResult {
        HandlerHooks.beforeHandle(this, h);
        coroutineScope.launch {
                val activity = loadContent()
                val client = h.link
                // firstOrNull suspends until the color flow emits once. If the flow completes
                // empty, the result is null.
                val integer = topNavigationBarThemeBackgroundColor.firstOrNull()
                client.let {
                    val link = it
                    val noArgs = arrayOf<Any>()
                    val log = Timber.Forest
                    log.d("open external type", *noArgs)
                    if (link.hasParameter("_kgourl_nativebrowser")) {
                        val browserType = link.getParameter("_kgourl_nativebrowser")
                        // The parameter value becomes a branch number, so "external_app" gives 1.
                        // An unrecognised value gives -1, which skips every branch below and falls
                        // through to the externalbrowser check.
                        val ordinal: Int = when (browserType) {
                            "external_embedded" -> 0
                            "external_app" -> 1
                            "internal" -> 2
                            "internal_page" -> 3
                            else -> -1
                        }
                        if (ordinal == 0) {
                            val url = link.urlString()
                            log.d("new tab: " + url)
                            // The session is attached to the activity, and a lifecycle callback
                            // holding both is registered on the application before the intent is
                            // built.
                            val session = CustomTabSession()

                            session.attach(activity)

                            TordelorApplication.instance.registerActivityLifecycleCallbacks(
                                TabLifecycleCallbacks(activity, session)
                            )
                            // The VIEW intent carries the Custom Tabs extras under their string
                            // keys: a session entry in a bundle, the toolbar color, title
                            // visibility and the instant apps flag.
                            val intent = Intent("android.intent.action.VIEW")
                            val bundle = Bundle()
                            val binder: IBinder? = null
                            bundle.putBinder("android.support.customtabs.extra.SESSION", binder)

                            intent.putExtras(bundle)

                            // If the color flow gave null, the toolbar color falls back to the
                            // default navbar background color resource.
                            val intColor: Int = integer
                                ?: activity.getResources().getColor(R.color.defaultNavbarBackgroundColor)
                            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", intColor)
                            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                            log.d("open tab")
                            val uri = Uri.parse(url)
                            // When a Custom Tabs provider package is found, the intent is pinned
                            // to that package. Otherwise the URL goes to NativeAppLauncher.openUrl
                            // and no Custom Tab opens.
                            val packageName = AppUtils.getCustomTabsPackage(activity)
                            if (packageName != null) {
                                intent.setPackage(packageName)
                                intent.setData(uri)
                                activity.startActivity(intent, null)
                            } else {
                                NativeAppLauncher.openUrl(activity, url)
                                log.d("fallback to system browser for login!")
                            }
                            return@launch
                        } else if (ordinal == 1) {
                            // The native-app attempts run only when _kgourl_nativeappreference is
                            // present. The helper is tried first, then a plain VIEW intent for the
                            // link, and either one ends the coroutine on success.
                            if (link.hasParameter("_kgourl_nativeappreference")) {
                                log.w("open native type")
                                if (NativeLinkHelper.openNativeType(activity, link)) {
                                    return@launch
                                }

                                try {
                                    activity.startActivity(
                                            Intent(
                                                    "android.intent.action.VIEW",
                                                    link.toUri()
                                            )
                                    )
                                    return@launch
                                } catch (e: Exception) {
                                    val message = "Exception in openNativeType: " + e.toString()
                                    val emptyArgs = arrayOf<Any>()
                                    Timber.d(message, *emptyArgs)
                                }
                            }
                            // This line is reached when the preference parameter is absent or both
                            // native attempts failed.
                            NativeAppLauncher.openUrl(activity, link.urlString())
                            return@launch
                        } else if (ordinal == 2 || ordinal == 3) {
                            return@launch
                        }
                    }

                    // When the flag is not "1", the link opens only if its base URL has an
                    // extension with a known MIME type that is not in UrlUtils.internalMimeTypes.
                    // For example, a base URL with no extension leaves the link unopened.
                    if ((("1" != link.getParameter("_kgourl_externalbrowser")))) {
                        val baseUrl = link.baseUrl()
                        val singleton = android.webkit.MimeTypeMap.getSingleton()
                        val fileExtensionFromUrl =
                                android.webkit.MimeTypeMap.getFileExtensionFromUrl(baseUrl)
                        if (!TextUtils.isEmpty(fileExtensionFromUrl)) {
                            val mimeTypeFromExtension =
                                    singleton.getMimeTypeFromExtension(fileExtensionFromUrl)
                            if (!TextUtils.isEmpty(mimeTypeFromExtension)) {
                                // The MIME type is lowercased with the default locale before the
                                // lookup, so only lowercase entries in the set can match.
                                if (!UrlUtils.internalMimeTypes.contains(mimeTypeFromExtension!!.lowercase(Locale.getDefault()))) {
                                    log.d("type guess? $mimeTypeFromExtension")
                                    log.d("calling external browser")
                                    NativeAppLauncher.openUrl(activity, link.urlString())
                                }
                            }
                        }
                    } else {
                        log.d("calling external browser")
                        NativeAppLauncher.openUrl(activity, link.urlString())
                    }
                }
            }
        // The result is returned before the launched coroutine has run, so nothing it does reaches
        // the caller.
        return ContentRequestResult.Dropped.INSTANCE
    }
}
