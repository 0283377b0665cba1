/*
 * Forwards a notification's url extra to ModuleActivity on each resume and then closes itself. A
 * missing bundle, or a missing or empty url, just opens ModuleActivity without it.
 */
package welbemex.tordelor.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import timber.log.Timber;

public class NotificationActivity extends AppCompatActivity {
    @Override
    public final void onResume() {
        super.onResume();
        Bundle extras = getIntent().getExtras();
        String url = null;
        if (extras != null) {
            // The empty-string default makes an absent key take the same path as an empty url.
            url = extras.getString("url", "");
        }
        if (extras == null || url == null || url.isEmpty()) {
            Intent intent = new Intent(this, ModuleActivity.class);
            Timber.w("notification activity did not send url to open");
            startActivity(intent);
            finish();
            return;
        }
        StringBuilder sb = new StringBuilder("Opening URL for active app: ");
        sb.append(url);
        Timber.d(sb.toString());
        Intent urlIntent = new Intent(this, ModuleActivity.class);
        urlIntent.putExtra("url", url);
        // The url travels under two keys, and the STATE extra marks the launch as coming from a
        // received notification.
        urlIntent.putExtra("NotificationActivity", url);
        urlIntent.putExtra("STATE", "STATE_NOTIFICATION_RECEIVED");
        startActivity(urlIntent);
        finish();
    }
}
