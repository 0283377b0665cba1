/*
 * Models the four kinds of analytics record the app reports: HTTP round trips, log lines, logins
 * and logouts. Each is a value class nested in the abstract AnalyticsEvent. Each stores its own
 * DeviceInformation snapshot and exposes it through getDeviceInformation, which ParseEventSink
 * reads after it picks an upload table by the event's concrete type. Equality and hashing go field
 * by field, so two events with the same values and an equal device snapshot compare equal. A new
 * kind needs its own branch in ParseEventSink, which throws on unknown subtypes.
 */
package analytics;

import app.activity.result.StringFormatter;
import app.activity.result.StringHasher;

import kotlin.jvm.internal.Intrinsics;

public abstract class AnalyticsEvent {
    /**
     * The argument is not kept here; each of the four subclasses stores the same object in its own
     * field and returns it from getDeviceInformation.
     */
    public AnalyticsEvent(analytics.DeviceInformation deviceInformation) {
    }

    /**
     * Never null for the four subclasses below, since each constructor rejects a null device
     * snapshot before storing it.
     */
    public abstract analytics.DeviceInformation getDeviceInformation();

    public static final /* data */ class HttpRequest extends analytics.AnalyticsEvent {
        /**
         * Milliseconds between sending the request and receiving the response;
         * HttpEventInterceptor passes 0 when either timestamp is 0.
         */
        public final long requestTimeRoundTripMilliseconds;
        public final String internalUrl;
        public final int statusCode;
        public final analytics.DeviceInformation deviceInformation;

        public HttpRequest(long requestRoundTripTimeMilliseconds, String internalUrl, int statusCode, analytics.DeviceInformation deviceInformation) {
            super(deviceInformation);
            // Only the device snapshot is checked; the URL may be null, and the time and status
            // are primitives.
            Intrinsics.checkNotNullParameter(deviceInformation, "deviceInformation");
            this.requestTimeRoundTripMilliseconds = requestRoundTripTimeMilliseconds;
            this.internalUrl = internalUrl;
            this.statusCode = statusCode;
            this.deviceInformation = deviceInformation;
        }

        @Override
        public final analytics.DeviceInformation getDeviceInformation() {
            return deviceInformation;
        }

        @Override
        public final boolean equals(Object other) {
            // The identity check skips the field comparisons; after the instanceof test, fields
            // are compared in declaration order and the first difference returns false.
            if (this == other) {
                return true;
            }
            if (!(other instanceof HttpRequest)) {
                return false;
            }
            HttpRequest httpRequest = (HttpRequest) other;
            if (this.requestTimeRoundTripMilliseconds != httpRequest.requestTimeRoundTripMilliseconds) {
                return false;
            }
            if (!Intrinsics.areEqual(this.internalUrl, httpRequest.internalUrl)) {
                return false;
            }
            if (this.statusCode != httpRequest.statusCode) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceInformation, httpRequest.deviceInformation)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Starts from the round-trip time's hash times 31, e.g. Long.hashCode(250) is 250,
            // giving 7750. It then feeds the running value into the combineHash helpers for the
            // URL and status with 31, and adds the device hash last without a further multiply.
            int hashCode = Long.hashCode(this.requestTimeRoundTripMilliseconds) * 31;
            int hashCode2 = StringHasher.combineHash(this.internalUrl, hashCode, 31);
            int hashCode3 = StringFormatter.combineHash(this.statusCode, hashCode2, 31);
            return this.deviceInformation.hashCode() + hashCode3;
        }

        @Override
        public final String toString() {
            // The labels use the Java field name, which differs from the upload key
            // requestRoundTripTimeMilliseconds that ParseEventSink writes.
            return "HttpRequest(requestTimeRoundTripMilliseconds=" + this.requestTimeRoundTripMilliseconds + ", internalUrl=" + this.internalUrl + ", statusCode=" + this.statusCode + ", deviceInformation=" + this.deviceInformation + ")";
        }
    }

    /**
     * A single formatted log line, plus the process id, thread id and priority letter that
     * LogcatLogger built it with.
     */
    public static final /* data */ class Log extends analytics.AnalyticsEvent {
        public final int pid;
        public final String message;
        public final int tid;
        /**
         * One of V, D, I, W, E or A when built by LogcatLogger, as mapped by
         * FilteringLogger.priorityLetter.
         */
        public final char priorityLetter;
        public final analytics.DeviceInformation deviceInformation;

        public Log(String message, int pid, int tid, char priorityLetter, analytics.DeviceInformation deviceInformation) {
            super(deviceInformation);
            // Both the message and the device snapshot must be non-null, which lets hashCode call
            // message.hashCode directly.
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(deviceInformation, "deviceInformation");
            this.message = message;
            this.pid = pid;
            this.tid = tid;
            this.priorityLetter = priorityLetter;
            this.deviceInformation = deviceInformation;
        }

        @Override
        public final analytics.DeviceInformation getDeviceInformation() {
            return deviceInformation;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Log)) {
                return false;
            }
            Log log = (Log) other;
            if (!Intrinsics.areEqual(this.message, log.message)) {
                return false;
            }
            if (this.pid != log.pid) {
                return false;
            }
            if (this.tid != log.tid) {
                return false;
            }
            if (this.priorityLetter != log.priorityLetter) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceInformation, log.deviceInformation)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int hashCode = this.message.hashCode() * 31;
            int hashCode2 = StringFormatter.combineHash(this.pid, hashCode, 31);
            int hashCode3 = StringFormatter.combineHash(this.tid, hashCode2, 31);
            // Unlike the int fields, the char hash is added by hand and the sum multiplied by 31
            // before the device hash; for 'W', Character.hashCode gives 87.
            int hashCode4 = (Character.hashCode(this.priorityLetter) + hashCode3) * 31;
            return this.deviceInformation.hashCode() + hashCode4;
        }

        @Override
        public final String toString() {
            return "Log(message=" + this.message + ", pid=" + this.pid + ", tid=" + this.tid + ", priorityLetter=" + this.priorityLetter + ", deviceInformation=" + this.deviceInformation + ")";
        }
    }

    /**
     * Records a sign-in; authority and context are both optional and are compared null-safely.
     */
    public static final /* data */ class Login extends analytics.AnalyticsEvent {
        public final String authority;
        public final String context;
        public final analytics.DeviceInformation deviceInformation;

        public Login(String authority, String context, analytics.DeviceInformation deviceInformation) {
            super(deviceInformation);
            Intrinsics.checkNotNullParameter(deviceInformation, "deviceInformation");
            this.authority = authority;
            this.context = context;
            this.deviceInformation = deviceInformation;
        }

        @Override
        public final analytics.DeviceInformation getDeviceInformation() {
            return deviceInformation;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The instanceof test is on Login itself, so a Login never equals a Logout, even when
            // authority, context and device all match.
            if (!(other instanceof Login)) {
                return false;
            }
            Login login = (Login) other;
            if (!Intrinsics.areEqual(this.authority, login.authority)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.context, login.context)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceInformation, login.deviceInformation)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A null authority contributes 0. A Logout with identical values gets the same hash
            // code, which is allowed because equals still tells the two apart.
            int hashCode = (this.authority == null ? 0 : this.authority.hashCode()) * 31;
            int hashCode2 = StringHasher.combineHash(this.context, hashCode, 31);
            return this.deviceInformation.hashCode() + hashCode2;
        }

        @Override
        public final String toString() {
            return "Login(authority=" + this.authority + ", context=" + this.context + ", deviceInformation=" + this.deviceInformation + ")";
        }
    }

    /**
     * Mirrors Login field for field; ParseEventSink stores it in the separate Logout table.
     */
    public static final /* data */ class Logout extends analytics.AnalyticsEvent {
        public final String authority;
        public final String context;
        public final analytics.DeviceInformation deviceInformation;

        public Logout(String authority, String context, analytics.DeviceInformation deviceInformation) {
            super(deviceInformation);
            Intrinsics.checkNotNullParameter(deviceInformation, "deviceInformation");
            this.authority = authority;
            this.context = context;
            this.deviceInformation = deviceInformation;
        }

        @Override
        public final analytics.DeviceInformation getDeviceInformation() {
            return deviceInformation;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Checks against Logout only, so Login and Logout with equal fields stay unequal.
            if (!(other instanceof Logout)) {
                return false;
            }
            Logout logout = (Logout) other;
            if (!Intrinsics.areEqual(this.authority, logout.authority)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.context, logout.context)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceInformation, logout.deviceInformation)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int hashCode = (this.authority == null ? 0 : this.authority.hashCode()) * 31;
            int hashCode2 = StringHasher.combineHash(this.context, hashCode, 31);
            return this.deviceInformation.hashCode() + hashCode2;
        }

        @Override
        public final String toString() {
            return "Logout(authority=" + this.authority + ", context=" + this.context + ", deviceInformation=" + this.deviceInformation + ")";
        }
    }
}
