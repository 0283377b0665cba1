package plugins;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.plugin.TordelorServicePluginBinder;
import kotlinx.coroutines.Job;
import plugin.PluginListener;

/**
 * Stand-in for a service plug-in (outside code): the application binds it at start and reaches it
 * through the binder it returns; it counts the host screens' starts it is told of, and answers each
 * native content request it is sent (SampleAnswers.kt) while it lives.
 */
public class SamplePluginService extends Service implements PluginListener {
    public int hostStarts;
    private Job answers;

    @Override
    public void onCreate() {
        super.onCreate();
        answers = SampleAnswersKt.answerPluginRequests();
    }

    @Override
    public void onDestroy() {
        answers.cancel(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TordelorServicePluginBinder(this);
    }

    @Override
    public void onHostStarted() {
        hostStarts++;
    }
}
