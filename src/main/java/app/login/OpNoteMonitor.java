/*
 * Audits the private-data accesses that Android app ops note, logging each one as a text report
 * through Timber. The constructor keeps the application context and hands creation of the
 * NotedAppOpCallback to a Kotlin lazy. Each callback method formats its op through report, which
 * passes the text to reportAccess.
 */
package app.login;

import kotlin.LazyKt;

import android.app.AppOpsManager.OnOpNotedCallback;
import android.app.AsyncNotedAppOp;
import android.app.SyncNotedAppOp;
import android.content.Context;
import android.os.Build;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.io.PrintWriter;
import java.io.StringWriter;
import timber.log.Timber;

/**
 * Holds a lazily created {@link OnOpNotedCallback} that writes every noted access to
 * private data to the log under the "DataAccessAuditing" tag.
 */
public final class OpNoteMonitor {
  public final Context context;
  /**
   * The first read creates the callback on API level 30 or later. Below that level the read
   * throws, and a lazy whose initializer throws stays uninitialized, so every later read throws
   * too.
   */
  public final Lazy callback$delegate;

  public OpNoteMonitor(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    Context applicationContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
    this.context = applicationContext;
    // The callback type is only available from API level 30 on
    final class CallbackInitializer extends Lambda implements Function0 {
      CallbackInitializer() {
        super(0);
      }

      @Override // kotlin.jvm.functions.Function0
      public final Object invoke() {
        // The plain Exception, and anything the constructor throws, are caught here and rethrown
        // unchanged rather than wrapped.
        try {
          if (Build.VERSION.SDK_INT < 30) {
            throw new Exception("Attempting to create OnOpNotedCallback on version of Android that does not support this API.");
          }
          return new NotedAppOpCallback();
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }

      // Rethrows a checked exception without declaring it
      @SuppressWarnings("unchecked")
      private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing, so the original throwable escapes. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
      }
    }
    callback$delegate = LazyKt.lazy(new CallbackInitializer());
  }

  public final class NotedAppOpCallback extends OnOpNotedCallback {

    /**
     * E.g. code onNoted gives a line naming the onNoted callback function, then an Operation line
     * with op, then the stack trace or message.
     */
    public final void report(String code, String op, String message) {
      StringBuilder sb = new StringBuilder("Private data accessed - noted in ");
      sb.append(code).append(" callback function.");
      StringBuilder sb2 = sb.append("\nOperation: ").append(op);
      StringBuilder sb3 = sb2.append("\nStack trace:\n").append(message);
      String message2 = sb3.toString();
      Intrinsics.checkNotNullExpressionValue(message2, "toString(...)");
      reportAccess(message2);
    }

    public final void onNoted(SyncNotedAppOp syncNotedAppOp) {
      Intrinsics.checkNotNullParameter(syncNotedAppOp, "op");
      String str = "getOp(...)";
      String op = syncNotedAppOp.getOp();
      Intrinsics.checkNotNullExpressionValue(op, str);
      // Synchronous notes have no message, so the stack captured inside this callback stands in
      // for it.
      report("onNoted", op, currentStackTrace());
    }

    public final void onSelfNoted(SyncNotedAppOp syncNotedAppOp) {
      Intrinsics.checkNotNullParameter(syncNotedAppOp, "op");
      String str = "getOp(...)";
      String op = syncNotedAppOp.getOp();
      Intrinsics.checkNotNullExpressionValue(op, str);
      report("onSelfNoted", op, currentStackTrace());
    }

    public final void onAsyncNoted(AsyncNotedAppOp asyncNotedAppOp) {
      Intrinsics.checkNotNullParameter(asyncNotedAppOp, "asyncOp");
      String str = "getOp(...)";
      String op = asyncNotedAppOp.getOp();
      Intrinsics.checkNotNullExpressionValue(op, str);
      String str2 = "getMessage(...)";
      String message = asyncNotedAppOp.getMessage();
      Intrinsics.checkNotNullExpressionValue(message, str2);
      // Asynchronous notes use the message recorded with the op instead of a local stack trace.
      report("onAsyncNoted", op, message);
    }

    public static String currentStackTrace() {
      // Never thrown; it only captures the current frames, with this method's own frame on top.
      Throwable th = new Throwable();
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      th.printStackTrace(printWriter);
      printWriter.flush();
      String obj = stringWriter.toString();
      Intrinsics.checkNotNullExpressionValue(obj, "toString(...)");
      return obj;
    }
  }

  public static void reportAccess(String str) {
    // Every planted tree gets the audit tag before the message is logged
    String str2 = "DataAccessAuditing";
    // The tag and the log call must stay adjacent, because any other Timber call on this thread in
    // between would take the tag.
    Timber.tag(str2);
    // The tag applies to the next log call only.
    Timber.i(str);
  }
}
