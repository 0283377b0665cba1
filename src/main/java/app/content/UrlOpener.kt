package app.content

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The opener of URLs in the device's browser, under the names its callers use. */
typealias UrlOpener = ContentSession

typealias ExternalBrowserContentOpener = ContentSession

/** An opener that starts the browser from the activity that [getActivity] waits for. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun UrlOpener(scope: CoroutineScope, getActivity: suspend () -> AppCompatActivity): ContentSession =
    ContentSession(scope, getActivity as (Continuation<in AppCompatActivity>) -> Any?)

/** Waits for the activity to start the browser from. */
val ContentSession.openInExternalBrowser: suspend () -> AppCompatActivity
    get() = { suspendCoroutineUninterceptedOrReturn { loadFunction.invoke(it) } }
