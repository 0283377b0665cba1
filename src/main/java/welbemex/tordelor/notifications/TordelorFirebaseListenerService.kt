/*
 * Receives Firebase Cloud Messaging pushes and either shows them as system notifications or
 * forwards them inside the app. onMessageReceived first makes sure the notification channel exists
 * and publishes any registered action keys found in the payload. It then checks the sender ID and
 * the source field. Matching messages become a notification whose ID and PendingIntent request
 * code come from NotificationIdHelper, optionally with a downloaded image, and a group summary
 * follows once enough notifications are showing. Other messages are rebroadcast locally to the
 * current activity. The Tordelor URL is the channel ID both when the channel is created and when
 * notifications are built, so the two must agree.
 */
package welbemex.tordelor.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import com.morganstanleysample.app.R
import config.UrlDefaults
import handlers.NotificationRouter
import welbemex.tordelor.activity.NotificationActivity
import welbemex.tordelor.application.TordelorApplication
import navigation.NavigationDestinationParser
import app.login.AppConfig
import support.Action
import support.BadgeConfigurer
import support.ChannelFactory
import support.LightConfigurer
import support.SoundConfigurer
import support.VibrationConfigurer
import timber.log.Timber
import java.io.IOException
import java.util.zip.CRC32

class TordelorFirebaseListenerService : FirebaseMessagingService() {
    object NotificationIdHelper {
        /**
         * Returns the data's id when it parses as an Int; otherwise it hashes body, url and the
         * current time with CRC32. toInt keeps only the low 32 bits of the Long CRC, so the result
         * can be negative: a CRC of 4294967295 becomes -1. Because of the timestamp, two calls for
         * the same message without an id can return different values.
         */
        fun computeNotificationId(message: RemoteMessage): Int {

            val data = message.data
            val id = data["id"]

            // If there is an ID in the data, use it.
            if (!TextUtils.isEmpty(id)) {
                // A non-empty id that is not a decimal Int, such as "abc" or "9999999999", is
                // skipped and the hash below supplies the ID instead.
                id!!.toIntOrNull()?.let { return it }
            }

            val builder = StringBuilder()

            //We include these components in the hash-input since they are used in generating the notification
            val body = data["body"]?:""
            val url = data["url"]?:""

            if (!TextUtils.isEmpty(body)) {
                builder.append(body)
            }
            if (!TextUtils.isEmpty(url)) {
                builder.append(url)
            }
            // The current time keeps the IDs of otherwise identical messages apart
            builder.append(System.currentTimeMillis())

            val id2 = builder.toString()

            val crc = CRC32()
            val bytes: ByteArray = id2.toByteArray(Charsets.UTF_8)
            crc.update(bytes)

            return crc.value.toInt()
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Runs before anything is posted so that on Android 8.0 and newer the channel used by the
        // builders below exists; the call does nothing further when the channel already exists.
        createNotificationChannels()

        val from = message.from
        val data = message.data
        //Source check to only show notifications fired from modo-communicate
        var source= ""
        if(data.containsKey("source"))
            source = data["source"] ?: ""

        val apiResponse = TordelorApplication.instance.dependencyRegistry
        val actions = mutableListOf<String>()
        //Splitting keys from the data in Notification
        apiResponse.actionKeys.forEach { it: String ->
                if(data.containsKey(it))
                    actions.add(it)
            }

        // Only action keys listed in the dependency registry that also appear in the data become
        // Actions. They are published as separate single-entry maps, so a payload with two
        // matching keys produces two events.
        val actionResponses = actions.map { Action(it, data[it] ?: "")}

        //Sending each key individually to Observer
        for (response in actionResponses)
        {
            apiResponse.actionSubject.publish(mapOf(Pair(response.key, response.value)))
        }

        // The sender ID set on TordelorApplication wins after trimming. Only when it is empty is
        // the GCMSenderId entry from the manifest meta-data read, and a missing package or missing
        // meta-data yields null.
        val configuredGcmSenderId = if (TextUtils.isEmpty(TordelorApplication.gcmSenderId)){
            val metaData = try {
                TordelorApplication.instance.packageManager.getApplicationInfo(TordelorApplication.instance.packageName, PackageManager.GET_META_DATA).metaData
            } catch (ex: PackageManager.NameNotFoundException) {
                null
            }
            metaData?.getString("GCMSenderId")
        }
        else{
            TordelorApplication.gcmSenderId.trim()
        }

        //Checking for Valid Notifications
        if (configuredGcmSenderId == from && source != null && source == "modo-communicate") {
            Timber.i("Received Firebase notification");

            val id = NotificationIdHelper.computeNotificationId(message)
            // The second argument is the channel ID and matches the one createNotificationChannels
            // registers.
            val builder = NotificationCompat.Builder(this, TordelorApplication.getTordelorUrl())
            val isMessageNotification = NotificationRouter.isMessageNotification(message)

            if (isMessageNotification) {
                Timber.d("MessageNotificationHandler handling notification");

                val data: Map<String, String> = message.data

                val title = data["title"]
                val body = data["body"]
                val url = data["url"]

                val clickIntent = Intent(this, NotificationActivity::class.java)
                clickIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                // The URL falls back in this order: the message's own url, then the message center
                // destination, then UrlDefaults.defaultUrl, then the Tordelor URL.
                if (!TextUtils.isEmpty(url)) {
                    clickIntent.putExtra("url", url)
                } else {
                    val dest = NavigationDestinationParser.parse("kgo://web/" + "tordelor_message_center");
                    if (dest != null) {
                        clickIntent.putExtra("url", dest.toUrl())
                    } else if(UrlDefaults.defaultUrl != null) {
                        clickIntent.putExtra("url", UrlDefaults.defaultUrl)
                    } else  {
                        clickIntent.putExtra("url", TordelorApplication.getTordelorUrl())
                    }
                }

                // The request code keeps the PendingIntents of different notifications apart; with
                // FLAG_UPDATE_CURRENT a repeated code would replace the url extra of an earlier
                // notification's intent.
                val uniqueReqID = NotificationIdHelper.computeNotificationId(message)

                val pFlags =  PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

                val contentIntent = PendingIntent.getActivity(
                    this,
                    uniqueReqID,
                    clickIntent,
                    pFlags
                );

                builder.setContentTitle(title)
                builder.setContentText(body)

                builder.setSmallIcon(R.drawable.ic_stat_notification)
                builder.setTicker(title)
                builder.setContentIntent(contentIntent)
                // Maximum priority
                builder.setPriority(NotificationCompat.PRIORITY_MAX)
                builder.setAutoCancel(true)
                builder.setGroup("1")

                // Picasso's get() downloads synchronously, which works here because
                // onMessageReceived is called off the main thread. Only IOException is caught, and
                // a missing image_url simply gives null.
                val imageBitmap: Bitmap? = try {
                    val nullString: String? = data["image_url"]
                    nullString?.let { Picasso.get().load(it).get() }
                } catch (ex: IOException) {
                    Timber.d("Exception retrieving notification image: $ex")
                    ex.printStackTrace()
                    null
                }

                // With an image, compact and expanded custom layouts in the decorated style
                // replace the standard text. Without one, a non-null body gets BigTextStyle so
                // long text can expand.
                if (imageBitmap != null) {
                    val compact = RemoteViews(packageName, R.layout.notification_big_picture_and_text_compact)
                    val expanded = RemoteViews(packageName, R.layout.notification_big_picture_and_text_expanded)

                    compact.setTextViewText(R.id.body, body)
                    compact.setTextViewText(R.id.title, title)

                    expanded.setTextViewText(R.id.body, body)
                    expanded.setTextViewText(R.id.title, title)
                    expanded.setImageViewBitmap(R.id.big_picture, imageBitmap)

                     builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

                    builder.setCustomContentView(compact)
                    builder.setCustomBigContentView(expanded)
                } else if (body != null) {
                    val bigTextStyle = NotificationCompat.BigTextStyle()
                    bigTextStyle.bigText(body)
                    builder.setStyle(bigTextStyle)
                }
            }
            // Posting runs for both message and non-message notifications built above; a failure
            // is only logged and does not stop the summary step.
            try {
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(id, builder.build())
            } catch(ex: Exception){
                Timber.d("Exception handling notification: $ex")
            }

            if (NotificationRouter.isMessageNotification(message)) {
                Timber.d("SummaryNotificationHandler handling notification");

                val nm =
                    TordelorApplication.instance.getSystemService("notification") as NotificationManager?
                if (nm != null) {
                    val notifications = nm.activeNotifications
                    // activeNotifications includes the one just posted and any summary already
                    // shown, so the summary appears once four or more of this app's notifications
                    // are active.
                    if (notifications.size >= 4) {
                        val clickIntent = Intent(this, NotificationActivity::class.java)

                        val dest = NavigationDestinationParser.parse("kgo://web/tordelor_message_center");

                        if (dest != null) {
                            clickIntent.putExtra("url", dest.toUrl())
                        } else if(UrlDefaults.defaultUrl != null) {
                            clickIntent.putExtra("url", UrlDefaults.defaultUrl)
                        } else  {
                            clickIntent.putExtra("url", TordelorApplication.getTordelorUrl())
                        }

                        val pFlags =  PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

                        Timber.d("Summary notification intent URL: " + clickIntent.extras?.getString("url"))

                        // The fixed request code 1 and notify ID 1 make each new summary replace
                        // the previous one instead of stacking.
                        val contentIntent: PendingIntent = PendingIntent.getActivity(this, 1, clickIntent, pFlags)

                        val builder = NotificationCompat.Builder(TordelorApplication.instance, TordelorApplication.getTordelorUrl())

                        builder.setContentTitle(TordelorApplication.instance.resources.getString(R.string.app_name))

                        builder.setSmallIcon(R.drawable.ic_stat_notification)
                        builder.setContentIntent(contentIntent)
                        // Maximum priority
                        builder.setPriority(NotificationCompat.PRIORITY_MAX)
                        builder.setAutoCancel(true)
                        builder.setGroup("1")
                        // Uses the same group key as the individual notifications, so the system
                        // bundles them under this summary.
                        builder.setGroupSummary(true)


                        try {

                            nm.notify(1, builder.build())
                        } catch (ex: Exception){
                            Timber.d("Exception handling summary notification: $ex")
                        }
                    }
                }
            }
        }
        else {
            Timber.i("Received plugin notification");

            // The sender value is used as the broadcast action, and the data entries are copied in
            // as string extras.
            val pluginIntent = Intent(from)

            if (message.data.isNotEmpty()) {
                Timber.d("PluginNotificationHandler handling notification");
                val data = message.data
                if (data.isNotEmpty()) {
                    val pluginBundle = Bundle()
                    for (entry in data.entries) {
                        pluginBundle.putString(entry.key, entry.value)
                    }
                    pluginIntent.putExtras(pluginBundle)
                }
            }

            // The broadcast is sent only when an activity is current; otherwise the message goes
            // nowhere.
            TordelorApplication.instance.currentActivity?.let { activity ->
                LocalBroadcastManager.getInstance(activity).sendBroadcast(pluginIntent)
            }
        }
    }

    override fun onNewToken(newToken: String) {
        Timber.d("Refreshed token");

        // Stores the refreshed token under notifications.gcm.token in AppConfig, then checks the
        // channels again.
        AppConfig.putString("notifications.gcm.token", newToken);

        createNotificationChannels()
    }

     fun createNotificationChannels() {
        // Notification channels exist only on Android 8.0 (API 26) and newer
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

         Timber.d("Creating notification channels (Android Oreo and newer only)");
        val name = getString(R.string.channel_name)
            // The Tordelor URL doubles as the channel ID, so a different URL produces a separate
            // channel.
            val defaultChannelId = TordelorApplication.getTordelorUrl()

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;

            // A channel is configured and created only when none exists with this ID, so the
            // light, vibration, sound and badge settings are applied once. Later changes to those
            // configurers do not reach a channel that already exists.
            if (notificationManager.getNotificationChannel(defaultChannelId) == null) {
                val defaultChannel = ChannelFactory.create(defaultChannelId, name);

                LightConfigurer.configure(defaultChannel);
                VibrationConfigurer.configure(defaultChannel);
                SoundConfigurer.configure(defaultChannel);
                BadgeConfigurer.configure(defaultChannel);

                notificationManager.createNotificationChannel(defaultChannel);
                Timber.d("Created notification channel with ID '$defaultChannelId'");
            } else {
                Timber.d("Notification channel with ID '$defaultChannelId' already exists");
            }
    }
}
