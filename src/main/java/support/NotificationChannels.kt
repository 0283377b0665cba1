package support

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager

/**
 * One push action that a message carried: a key that the app watches for (PushActionRegistry's
 * actionKeys) and the message's value under it.
 */
data class Action(val key: String, val value: String)

/**
 * Makes the channel that the app's own push notifications are posted to (Android 8.0 and newer).
 */
object ChannelFactory {
    /**
     * High importance, so that the notifications, posted at maximum priority, show as heads-up
     * banners.
     */
    fun create(id: String, name: String): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
}

/** Turns on the notification light, in white. */
object LightConfigurer {
    fun configure(channel: NotificationChannel) {
        channel.enableLights(true)
        channel.lightColor = Color.WHITE
    }
}

/** Turns on vibration for the channel's notifications. */
object VibrationConfigurer {
    fun configure(channel: NotificationChannel) {
        channel.enableVibration(true)
    }
}

/** Plays the device's default notification sound. */
object SoundConfigurer {
    fun configure(channel: NotificationChannel) {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes)
    }
}

/** Lets the launcher show a badge on the app's icon while notifications are unread. */
object BadgeConfigurer {
    fun configure(channel: NotificationChannel) {
        channel.setShowBadge(true)
    }
}
