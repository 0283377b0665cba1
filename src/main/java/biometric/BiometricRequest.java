/*
 * Immutable value describing one authentication prompt: its texts, whether device credentials may
 * stand in for biometrics, and whether the prompt must be backed by a key tied to the current
 * biometric enrollment. The constructor follows a default-argument bit mask. equals, hashCode and
 * toString cover all six fields.
 */
package biometric;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricRequest {
    public final String title;
    public final String negativeButtonText;
    /**
     * When true and the lock screen is secure, the prompt allows device credentials and shows no
     * negativeButtonText.
     */
    public final boolean allowDeviceCredential;
    public final String subtitle;
    public final String description;
    /**
     * When true, IssueChallengeCoroutine ties the prompt to a keystore cipher and therefore needs
     * a KeystoreFacade.
     */
    public final boolean invalidateOnBiometricConfigurationChange;

    /**
     * Bit 16 of i replaces description with null, and bit 32 replaces the invalidate flag with
     * false. For example, i = 48 ignores both passed values and i = 0 keeps them. subtitle is set
     * to null whatever is passed.
     */
    public BiometricRequest(String str, String str2, boolean z, String description, boolean invalidateOnBiometricConfigurationChange, int i) {
        description = (i & 16) != 0 ? null : description;
        boolean z2 = (i & 32) != 0 ? false : invalidateOnBiometricConfigurationChange;
        this.title = str;
        this.negativeButtonText = str2;
        this.allowDeviceCredential = z;
        this.subtitle = null;
        this.description = description;
        this.invalidateOnBiometricConfigurationChange = z2;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BiometricRequest)) {
            return false;
        }
        BiometricRequest request = (BiometricRequest) obj;
        if (!Intrinsics.areEqual(this.title, request.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.negativeButtonText, request.negativeButtonText)) {
            return false;
        }
        if (this.allowDeviceCredential != request.allowDeviceCredential) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitle, request.subtitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, request.description)) {
            return false;
        }
        if (this.invalidateOnBiometricConfigurationChange != request.invalidateOnBiometricConfigurationChange) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in order with a multiplier of 31. title and negativeButtonText are
        // hashed directly, while subtitle and description contribute 0 when null, matching the
        // null-aware comparisons in equals.
        int hashCode = this.title.hashCode() * 31;
        int hashCode1 = (this.negativeButtonText.hashCode() + hashCode) * 31;
        int hashCode2 = (Boolean.hashCode(this.allowDeviceCredential) + hashCode1) * 31;
        String str2 = this.subtitle;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.description;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        return Boolean.hashCode(this.invalidateOnBiometricConfigurationChange) + hashCode4;
    }

    @Override
    public final String toString() {
        return "BiometricRequest(title=" + this.title + ", negativeButtonText=" + this.negativeButtonText + ", allowPinPatternPasswordIfSupported=" + this.allowDeviceCredential + ", subtitle=" + this.subtitle + ", description=" + this.description + ", isInvalidateOnBiometricConfigurationChange=" + this.invalidateOnBiometricConfigurationChange + ")";
    }
}
