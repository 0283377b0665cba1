/*
 * Calls the Firebase listener service's message and token callbacks directly and checks their
 * effects. Messages from the sender used for the site are posted as notifications whose tap opens
 * NotificationActivity, and a summary is added once several are shown. A message from another
 * sender is rebroadcast locally with the sender as the action, and a new token becomes readable
 * through PushTokenStore. message builds a RemoteMessage from a bundle of the data fields these
 * tests send.
 */
package welbemex.tordelor.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.push.PushTokenStore;
import welbemex.tordelor.activity.NotificationActivity;
import welbemex.tordelor.activity.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class TordelorFirebaseListenerServiceTest {

    /**
     * Only from, id and url vary between calls, and the id also appears in the body.
     */
    private static RemoteMessage message(String from, String id, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("source", "modo-communicate");
        bundle.putString("id", id);
        bundle.putString("title", "News");
        bundle.putString("body", "Body " + id);
        bundle.putString("url", url);
        return new RemoteMessage(bundle);
    }

    /** The site's own messages are shown (a summary from the fourth on) and open NotificationActivity at their URL. */
    @Test
    public void ownMessagesAreNotified() {
        Application app = RuntimeEnvironment.getApplication();
        TordelorFirebaseListenerService service = Robolectric.setupService(TordelorFirebaseListenerService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(message("000000000000", "7", "http://127.0.0.1:8765/news"));

        // The tap intent comes from the notification posted under id 7, and it must name
        // NotificationActivity and carry the URL as its url extra.
        Intent tap = shadowOf(shadowOf(manager).getNotification(7).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/news", tap.getStringExtra("url"));
        // Id 1 is where the summary is expected, and it is absent while only one message is shown.
        assertNull(shadowOf(manager).getNotification(1));
        // Ids 8 to 10 bring the count to four messages, at which point the summary under id 1 must
        // appear.
        for (int i = 8; i <= 10; i++) {
            service.onMessageReceived(message("000000000000", String.valueOf(i), "http://127.0.0.1:8765/news"));
        }
        assertNotNull(shadowOf(manager).getNotification(1));
    }

    /** Another sender's message goes to the plug-ins as a local broadcast; a new token is stored. */
    @Test
    public void foreignMessagesAreBroadcastAndTokensStored() {
        Robolectric.buildActivity(SettingsActivity.class).setup();
        List<Intent> received = new ArrayList<>();
        // The receiver's action is the sender's name, so a broadcast reaching it shows that the
        // service used the from field as the action.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("plugin-sender"));
        TordelorFirebaseListenerService service = Robolectric.setupService(TordelorFirebaseListenerService.class);

        service.onMessageReceived(message("plugin-sender", "3", "x"));
        service.onNewToken("token-1");
        // LocalBroadcastManager delivers through the main looper, so the queue is idled before the
        // received list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("x", received.get(0).getStringExtra("url"));
        // A new PushTokenStore reads the token, so the token must be held outside the service
        // instance.
        assertEquals("token-1", new PushTokenStore().getToken());
    }
}
