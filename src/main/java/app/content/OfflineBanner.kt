package app.content

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.viewbinding.ViewBinding
import app.connectivity.ConnectivityStatus
import app.viewbinding.BinderRegistry
import app.viewbinding.ViewBinder
import com.morganstanleysample.app.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import ui.binding.NavigationHeaderBinding

/**
 * The main screen's offline banner: each time the device goes offline, this connectivity
 * controller's banner ("showing offline content") lies over the bottom of the screen's content,
 * bound by the binder the application registered for it. A tap once the device is back online
 * retries ([events], on which the tabs' content controller reloads the page shown) and the banner
 * goes.
 */
internal fun ConnectivityController.startOfflineBanner(getActivity: suspend () -> Activity): Job =
    scope.launch {
        networkStatus.collect { status ->
            if (status is ConnectivityStatus.Disconnected) showOfflineBanner(getActivity())
        }
    }

/** Shows the banner on [activity] until a retry; returns at once when the screen has no content frame. */
private suspend fun ConnectivityController.showOfflineBanner(activity: Activity) = coroutineScope {
    val parent = activity.findViewById<View>(R.id.content_frame)?.parent as? FrameLayout ?: return@coroutineScope
    val root = LayoutInflater.from(activity).inflate(R.layout.connectivity_message_view_model, parent, false) as LinearLayout
    parent.addView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    val binding = NavigationHeaderBinding(root, root.findViewById<ImageView>(R.id.connectivity_message_busy)!!, root.findViewById<TextView>(R.id.connectivity_message_label)!!)
    val banner = launch {
        // The live connection state that the banner's tap reads runs while the banner shows.
        connectedFlow.asFlow().launchIn(this)
        @Suppress("UNCHECKED_CAST")
        val binder = GlobalContext.get().get<BinderRegistry>().bindings.getValue(this@showOfflineBanner.javaClass)() as ViewBinder<Any, Any>
        binder.bind(this, binding as ViewBinding, this@showOfflineBanner as ViewModel)
    }
    // The binder's tap sends a retry only while the device is online.
    events.first()
    banner.cancel()
    parent.removeView(root)
}
