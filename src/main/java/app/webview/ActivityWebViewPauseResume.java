package app.webview;

import app.activity.ActivityLifecycleMonitor;
import app.activity.WebViewPauseResumeInitCoroutine;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Pauses the web views' timers when the app leaves the foreground and resumes them when it comes
 * back, for as long as scope lives.
 */
public final class ActivityWebViewPauseResume {
    /**
     * One that follows no events itself: ActivityEventHandler hands it each event.
     */
    public ActivityWebViewPauseResume() {
    }

    public ActivityWebViewPauseResume(ActivityLifecycleMonitor monitor, CoroutineScope scope) {
        FlowKt.launchIn(FlowKt.onEach(monitor.getForegroundFlow(), new WebViewPauseResumeInitCoroutine(this, null)), scope);
    }
}
