/*
 * Registered on the Application, it hears every activity's lifecycle but acts only on the one
 * activity it was built for; all other callbacks do nothing.
 */
package app.ui.support

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.login.CustomTabSession

/**
 * Ends [session], the Custom Tab connection of [activity], when that activity stops, and then
 * stops listening.
 */
class TabLifecycleCallbacks(
    private val activity: Activity,
    private val session: CustomTabSession
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityStopped(activity: Activity) {
        // Identity check, so other activities stopping pass through untouched.
        if (activity === this.activity) {
            session.detach(activity)
            // Unregistering right after detaching makes the teardown run once; a later stop of the
            // same activity does not detach again.
            activity.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
