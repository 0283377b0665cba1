/*
 * Holds one bottom tab's setup as an immutable pair: the content configuration and a flow of badge
 * states. Equality, hashing and the string form are all built from both fields.
 */
package app.bottomnav;

import app.content.ContentTabConfiguration;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.Intrinsics;

final public class BottomTabConfiguration {
    public final Flow<BadgeState> badgeConfiguration;
    public final ContentTabConfiguration contentTabConfiguration;

    /**
     * Only the badge flow is null-checked here. hashCode calls contentTabConfiguration.hashCode()
     * directly, so that argument must not be null.
     */
    public BottomTabConfiguration(ContentTabConfiguration contentTabConfiguration, Flow<? extends BadgeState> badgeConfiguration) {
        Intrinsics.checkNotNullParameter(badgeConfiguration, "badgeConfiguration");
        this.contentTabConfiguration = contentTabConfiguration;
        // This is an unchecked cast from the wildcard type, so no runtime check happens. The same
        // flow object is stored.
        this.badgeConfiguration = (Flow<BadgeState>) badgeConfiguration;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BottomTabConfiguration)) {
            return false;
        } else {
            BottomTabConfiguration that = (BottomTabConfiguration) other;
            if (!Intrinsics.areEqual(this.contentTabConfiguration, that.contentTabConfiguration)) {
                return false;
            } else {
                // Flows are compared with their own equals, so two configurations holding distinct
                // but equivalent flows usually differ.
                return Intrinsics.areEqual(this.badgeConfiguration, that.badgeConfiguration);
            }
        }
    }

    public int hashCode() {
        int result = this.contentTabConfiguration.hashCode();
        // For example, content hash 2 and badge hash 5 give 5 + 2 * 31 = 67.
        return this.badgeConfiguration.hashCode() + result * 31;
    }

    public String toString() {
        return "BottomTabConfiguration(contentTabConfiguration=" + this.contentTabConfiguration + ", badgeConfiguration=" + this.badgeConfiguration + ")";
    }

}
