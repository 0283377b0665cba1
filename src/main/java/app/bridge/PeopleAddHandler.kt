package app.bridge

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import android.provider.ContactsContract.Intents.Insert
import androidx.appcompat.app.AppCompatActivity
import app.web.WebViewHost
import org.json.JSONObject

/**
 * `people/add`: opens the contacts app on a new contact filled with the page's name, phone,
 * email, company, title and notes; the page learns whether the contact was saved.
 */
class PeopleAddHandler(
    link: WebViewHost,
    activity: AppCompatActivity,
    bridge: JavaScriptBridge,
) : BridgeCommandHandler(link, activity, bridge) {
    override suspend fun handle() {
        val intent = Intent(Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
        mapOf(
            "name" to Insert.NAME, "phone" to Insert.PHONE, "email" to Insert.EMAIL,
            "company" to Insert.COMPANY, "title" to Insert.JOB_TITLE, "notes" to Insert.NOTES,
        ).forEach { (parameter, extra) -> link.getParameter(parameter)?.let { intent.putExtra(extra, it) } }
        // Without this the contacts app stays open on the new contact instead of coming back.
        intent.putExtra("finishActivityOnSaveCompleted", true)
        startForResult(intent) { _, resultCode ->
            respond(JSONObject().put("added", resultCode == Activity.RESULT_OK))
        }
    }
}
