package app.content.requesthandler

import app.activity.ActivityLifecycleMonitor
import app.host.HostActivity

/**
 * Calls the bound reference to the activity lifecycle monitor as the suspending supplier it stands
 * for: waits for a top activity that hosts the app's screens and returns it.
 */
suspend operator fun PluginResultFunction.invoke(): HostActivity =
    (boundReceiver as ActivityLifecycleMonitor).getActivity()
