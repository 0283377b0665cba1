/*
 * Holds a site's authentication settings: four URL-like strings, whether login is required, and
 * whether the user is authenticated. The object is immutable, so withAuthenticated returns a
 * changed copy instead of setting a flag. equals, hashCode and toString take the two booleans
 * first and then the four strings, and each step accepts null strings.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class Authentication {
    public final String authFailureUrl;
    public final String authUrl;
    public final String authority;
    public final String externalLoginTokenUrl;
    public final boolean isAuthenticated;
    public final boolean isRequired;

    /**
     * Parameters come strings first and booleans last, which is the reverse of the order that
     * equals, hashCode and toString use; any string may be null.
     */
    public Authentication(String authority, String authUrl, String authFailureUrl, String externalLoginTokenUrl, boolean isRequired, boolean isAuthenticated) {
        this.isRequired = isRequired;
        this.isAuthenticated = isAuthenticated;
        this.authority = authority;
        this.authUrl = authUrl;
        this.authFailureUrl = authFailureUrl;
        this.externalLoginTokenUrl = externalLoginTokenUrl;
    }

    /**
     * Copies every field of the given instance and replaces only isAuthenticated. For example,
     * passing an instance with isAuthenticated false and the value true yields an otherwise equal
     * instance. A null authentication throws NullPointerException on the first field read.
     */
    public static Authentication withAuthenticated(Authentication authentication, boolean isAuthenticated) {
        return new Authentication(authentication.authority, authentication.authUrl, authentication.authFailureUrl, authentication.externalLoginTokenUrl, authentication.isRequired, isAuthenticated);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Authentication)) {
            return false;
        }
        Authentication authentication = (Authentication) other;
        return this.isRequired == authentication.isRequired && this.isAuthenticated == authentication.isAuthenticated && Intrinsics.areEqual(this.authority, authentication.authority) && Intrinsics.areEqual(this.authUrl, authentication.authUrl) && Intrinsics.areEqual(this.authFailureUrl, authentication.authFailureUrl) && Intrinsics.areEqual(this.externalLoginTokenUrl, authentication.externalLoginTokenUrl);
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with isRequired (1231 for true, 1237 for false), then folds in each later
        // field using the multiplier 31; a null string adds 0.
        int hash = Boolean.hashCode(this.isRequired);
        return (((((((((hash * 31) + Boolean.hashCode(this.isAuthenticated)) * 31) + (this.authority == null ? 0 : this.authority.hashCode())) * 31) + (this.authUrl == null ? 0 : this.authUrl.hashCode())) * 31) + (this.authFailureUrl == null ? 0 : this.authFailureUrl.hashCode())) * 31) + (this.externalLoginTokenUrl != null ? this.externalLoginTokenUrl.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Authentication(isRequired=").append(this.isRequired).append(", isAuthenticated=").append(this.isAuthenticated).append(", authority=").append(this.authority).append(", authUrl=").append(this.authUrl).append(", authFailureUrl=").append(this.authFailureUrl).append(", externalLoginTokenUrl=");
        sb.append(this.externalLoginTokenUrl).append(")");
        return sb.toString();
    }
}
