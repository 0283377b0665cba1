/*
 * Carries a StateFlow of BiometricState and a Continuation-taking function that yields an
 * AuthRequestKey. AuthRequestKey is a value pairing an authority string with a WebViewHost. Keys
 * compare, hash and print by both fields, so equal pairs act as the same map key.
 */
package app.login;

import app.dependencies.ExternalAuthContinuation;
import app.login.biometric.BiometricState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.web.WebViewHost;

public final class AuthRequestConfig {
    public StateFlow<BiometricState> authorityListener;
    public Function1<Continuation<? super AuthRequestKey>, Object> externalAuthIntent;

    public AuthRequestConfig(MutableStateFlow loginUrl, ExternalAuthContinuation externalAuthIntent) {
        // Only loginUrl is checked for null; a null value throws before the object exists.
        Intrinsics.checkNotNullParameter(loginUrl, "loginUrl");
    }

    public static final class AuthRequestKey {
        public final WebViewHost externalAuthenticationKgoUrl;
        public final String authority;

        public AuthRequestKey(String str, WebViewHost httpRequest) {
            this.externalAuthenticationKgoUrl = httpRequest;
            this.authority = str;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AuthRequestKey)) {
                return false;
            }
            AuthRequestKey other = (AuthRequestKey) obj;
            WebViewHost required = other.externalAuthenticationKgoUrl;
            // Intrinsics.areEqual is null-safe, so two keys with null in the same field still
            // compare equal.
            if (!Intrinsics.areEqual(externalAuthenticationKgoUrl, required) || !Intrinsics.areEqual(authority, other.authority)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Combines the two field hashes as url * 31 + authority; e.g. hashes 2 and 5 give 67,
            // and int overflow wraps. Both fields must be non-null here.
            int i = 31;
            int hashCode = externalAuthenticationKgoUrl.hashCode();
            return hashCode * i + authority.hashCode();
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("AuthRequestConfiguration(externalAuthenticationKgoUrl=");
            sb.append(externalAuthenticationKgoUrl);
            sb.append(", authority=");
            sb.append(authority);
            sb.append(")");
            String sb2 = sb.toString();
            return sb2;
        }
    }
}
