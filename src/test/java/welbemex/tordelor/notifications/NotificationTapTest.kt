/*
 * Follows a push message from receipt to the page it opens. The Firebase listener service receives
 * a site message, and the posted notification's content intent starts NotificationActivity, which
 * must forward to ModuleActivity. The main screen's active tab must then end on the message's URL.
 * The launch URL is stored first so the main screen loads the local server, and the active page is
 * polled on the main looper for up to thirty seconds.
 */
package welbemex.tordelor.notifications

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity
import welbemex.tordelor.activity.NotificationActivity

@RunWith(RobolectricTestRunner::class)
class NotificationTapTest {

    /** A tap on the site's own notification opens the main screen at the message's URL. */
    @Test
    fun tapOpensTheMainScreenAtTheMessagesUrl() {
        SiteServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
            val url = server.url + "/events/"
            val data = Bundle().apply {
                putString("from", "000000000000")
                putString("source", "modo-communicate")
                // The id 5 is the notification id that the posted notification is looked up by
                // below.
                putString("id", "5")
                putString("title", "Events")
                putString("body", "This week")
                putString("url", url)
            }
            Robolectric.setupService(TordelorFirebaseListenerService::class.java).onMessageReceived(RemoteMessage(data))
            val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The shadow of the PendingIntent exposes the Intent it wraps, which is what a tap
            // would send.
            val tap = shadowOf(shadowOf(manager).getNotification(5).contentIntent).savedIntent
            val notification = Robolectric.buildActivity(NotificationActivity::class.java, tap).setup().get()
            // NotificationActivity must start ModuleActivity rather than show the page itself, and
            // that started intent is then run as the next activity.
            val next = shadowOf(notification).nextStartedActivity
            assertEquals(ModuleActivity::class.java.name, next.component!!.className)
            Robolectric.buildActivity(ModuleActivity::class.java, next).setup()

            val pipeline = EntryPointHolder.instance.getContentPipeline()
            // Takes the last page of the active tab, or null when there is no active pipeline or
            // no page yet.
            fun activePage(): String? = pipeline.state.value.let { state ->
                state.pipelines.getOrNull(state.activePipelineIndex)?.pipelineContext?.listFlow?.value?.lastOrNull()?.content?.url
            }
            val end = System.currentTimeMillis() + 30_000
            while (activePage() != url && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
            assertEquals(url, activePage())
        }
    }
}
