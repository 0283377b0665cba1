package handlers

import android.text.TextUtils
import com.google.firebase.messaging.RemoteMessage

/**
 * Tells which of the app's own push messages are messages for the user, to be shown with their
 * title and body. Others (data only) post no notification of their own.
 */
object NotificationRouter {
    /** True when the message's data has a title or a body to show. */
    fun isMessageNotification(message: RemoteMessage): Boolean =
        !TextUtils.isEmpty(message.data["title"]) || !TextUtils.isEmpty(message.data["body"])
}
