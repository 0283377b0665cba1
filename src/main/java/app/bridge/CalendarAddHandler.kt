package app.bridge

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import androidx.appcompat.app.AppCompatActivity
import app.web.WebViewHost
import org.json.JSONObject

/**
 * `calendar/add`: opens the calendar app on a new event with the page's title, description,
 * location, start and end (milliseconds since 1970) and all-day flag; the page learns whether the
 * event was saved.
 */
class CalendarAddHandler(
    link: WebViewHost,
    activity: AppCompatActivity,
    bridge: JavaScriptBridge,
) : BridgeCommandHandler(link, activity, bridge) {
    override suspend fun handle() {
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, link.getParameter("title"))
            .putExtra(CalendarContract.Events.DESCRIPTION, link.getParameter("description"))
            .putExtra(CalendarContract.Events.EVENT_LOCATION, link.getParameter("location"))
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, link.boolQueryParameter("allday"))
        link.getParameter("start")?.toLongOrNull()?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it) }
        link.getParameter("end")?.toLongOrNull()?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it) }
        startForResult(intent) { _, resultCode ->
            respond(JSONObject().put("added", resultCode == Activity.RESULT_OK))
        }
    }
}
