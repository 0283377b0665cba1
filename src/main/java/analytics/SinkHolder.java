/*
 * Static holder for a single ParseEventSink, null until something assigns it.
 */
package analytics;

public final class SinkHolder {
    public static final SinkHolder INSTANCE = new SinkHolder();
    public static ParseEventSink sink;
}
