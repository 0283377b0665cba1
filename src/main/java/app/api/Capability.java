/*
 * Pairs a capability name with an enabled flag as an immutable value; two instances are equal only
 * when both the name and the flag match.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class Capability {
    public final String capabilityName;
    public final boolean isEnabled;

    public Capability(String capabilityName, boolean isEnabled) {
        // Rejecting null here is what lets hashCode call capabilityName.hashCode() without a
        // check.
        Intrinsics.checkNotNullParameter(capabilityName, "capabilityName");
        this.capabilityName = capabilityName;
        this.isEnabled = isEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Capability)) {
            return false;
        }
        Capability capability = (Capability) other;
        return Intrinsics.areEqual(this.capabilityName, capability.capabilityName) && this.isEnabled == capability.isEnabled;
    }

    @Override
    public final int hashCode() {
        int result;
        int result2;
        // Worked example: name "a" (hash 97) with enabled true gives 97 * 31 + 1231 = 4238.
        result = this.capabilityName.hashCode();
        int i = result * 31;
        result2 = Boolean.hashCode(this.isEnabled);
        return i + result2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Capability(capabilityName=").append(this.capabilityName).append(", isEnabled=").append(this.isEnabled).append(")");
        return sb.toString();
    }
}
