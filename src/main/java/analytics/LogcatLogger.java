/*
 * Timber tree that turns every log call into an AnalyticsEvent.Log and sends it to the
 * ParseEventSink with the current logging flag, then hands the call to FilteringLogger. The upload
 * happens for all priorities, before the filter drops verbose, debug and info lines from local
 * output.
 */
package analytics;

import android.content.Context;
import android.os.Process;

import app.login.ErrorReporter;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LogcatLogger extends FilteringLogger {
    public final Context context;
    public final Function0<DeviceInformation> deviceInfoProvider;
    public final ParseEventSink eventSink;

    public LogcatLogger(Context context2, ErrorReporter deviceInfoProvider2, ParseEventSink eventSink2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
        this.deviceInfoProvider = deviceInfoProvider2;
        this.eventSink = eventSink2;
    }

    @Override
    public final void log(int priority, String tag, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");
        int myPid = Process.myPid();
        int myTid = Process.myTid();
        char priorityLetter = priorityLetter(priority);
        String packageName = this.context.getPackageName();
        // Formats the line the way logcat does: a millisecond timestamp, then something like
        // 1234-1240/<package> W/Net: timeout. A new formatter is built on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();
        Function0<DeviceInformation> function0 = this.deviceInfoProvider;
        this.eventSink.send(new AnalyticsEvent.Log(simpleDateFormat.format(date) + " " + myPid + "-" + myTid + "/" + packageName + " " + priorityLetter + "/" + tag + ": " + message, myPid, myTid, priorityLetter, function0.invoke()), Intrinsics.areEqual((Object) this.deviceInfoProvider.invoke().loggingEnabled, (Object) true));
        super.log(priority, tag, message, t);
    }
}
