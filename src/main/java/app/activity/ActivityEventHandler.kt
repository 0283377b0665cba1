package app.activity

import app.webview.ActivityWebViewPauseResume

/**
 * Resumes the web views' timers when the app comes to the foreground and pauses them when it
 * leaves, one foreground event at a time, as ActivityWebViewPauseResume does.
 */
class ActivityEventHandler(@Suppress("UNUSED_PARAMETER") monitor: ActivityLifecycleMonitor) {
    private val pauseResume = ActivityWebViewPauseResume()

    fun handle(event: ActivityLifecycleMonitor.ActivityEvent) {
        WebViewPauseResumeInitCoroutine(pauseResume, null).invoke(event, null)
    }
}
