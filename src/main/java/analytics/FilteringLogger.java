/*
 * Timber tree that maps Android log priorities to letters. It drops verbose, debug and info lines
 * unless forceLog is set, and passes the rest to DebugTree.
 */
package analytics;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public class FilteringLogger extends Timber.DebugTree {
    public final boolean forceLog;

    public FilteringLogger() {
        this.forceLog = false;
    }

    /**
     * Priorities 2 through 6 give V, D, I, W and E; every other value, such as 7, gives A.
     */
    public static char priorityLetter(int priority) {
        if (priority == 2) {
            return 'V';
        }
        if (priority == 3) {
            return 'D';
        }
        if (priority == 4) {
            return 'I';
        }
        if (priority == 5) {
            return 'W';
        }
        if (priority == 6) {
            return 'E';
        }
        return 'A';
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");
        char priorityLetter = priorityLetter(priority);
        // Debug, info and verbose messages are only passed on when logging is forced.
        if (this.forceLog || !(priorityLetter == 'D' || priorityLetter == 'I' || priorityLetter == 'V')) {
            super.log(priority, tag, message, t);
        }
    }
}
