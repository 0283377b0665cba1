/*
 * Receives each analytics event along with the device's logging-enabled flag.
 */
package analytics;

public interface EventSink {
    void send(analytics.AnalyticsEvent analyticsEvent, boolean enableLogging);
}
