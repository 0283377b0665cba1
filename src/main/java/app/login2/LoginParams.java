/*
 * Immutable record of one login round-trip's outcome, built by Factory.parse from a map of the
 * login's result values and the page that produced them. Parse picks the success or failure URL up
 * front, so handlers read one URL field without rechecking the status. Value-based equals,
 * hashCode and toString cover all seven fields, and copy rebuilds an instance field by field under
 * a bit mask.
 */
package app.login2;

import helpers.Builders;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.web.WebViewHost;

import kotlin.text.StringsKt;

public final class LoginParams {

    public final boolean isSuccess;
    public final String loginAction;
    public final String authority;
    public final String returnApi;
    public final String loginUrlSuccessOrFailure;
    public final String refererUrl;
    public final String loginFromUrl;

    /** The parser under the name Java callers written against Kotlin's companion use. */
    public static final Factory Companion = new Factory();


    public LoginParams(final boolean isSuccess, final String loginAction, final String authority,
                       final String returnApi, final String loginSuccessOrFailure,
                       final String refererUrl,
                       final String loginFromUrl) {
        this.isSuccess = isSuccess;
        this.loginAction = loginAction;
        this.authority = authority;
        this.returnApi = returnApi;
        this.loginUrlSuccessOrFailure = loginSuccessOrFailure;
        this.refererUrl = refererUrl;
        this.loginFromUrl = loginFromUrl;
    }

    /**
     * Each set mask bit keeps the source's field: 1 isSuccess, 2 loginAction, 4 authority, 8
     * returnApi, 16 loginUrlSuccessOrFailure, 32 refererUrl, 64 loginFromUrl. A clear bit takes
     * the matching argument instead. isSuccess, authority and the success/failure URL have no
     * argument, so a clear bit gives false or null for them. Example: mask 127 copies the source
     * unchanged, while mask 125 (bit 2 clear) keeps everything but replaces loginAction with the
     * argument.
     */
    public static LoginParams copy(final LoginParams source,
                                   final String loginAction,
                                   final String returnApi,
                                   final String refererUrl,
                                   final String loginFromUrl,
                                   final int mask) {
        return new LoginParams(
                (mask & 1) != 0 ? source.isSuccess : false,
                (mask & 2) != 0 ? source.loginAction : loginAction,
                (mask & 4) != 0 ? source.authority : null,
                (mask & 8) != 0 ? source.returnApi : returnApi,
                (mask & 16) != 0 ? source.loginUrlSuccessOrFailure : null,
                (mask & 32) != 0 ? source.refererUrl : refererUrl,
                (mask & 64) != 0 ? source.loginFromUrl : loginFromUrl
        );
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof LoginParams)) return false;
        final LoginParams that = (LoginParams) o;
        if (isSuccess != that.isSuccess) return false;
        if (!Objects.equals(loginAction, that.loginAction)) return false;
        if (!Objects.equals(authority, that.authority)) return false;
        if (!Objects.equals(returnApi, that.returnApi)) return false;
        if (!Objects.equals(loginUrlSuccessOrFailure, that.loginUrlSuccessOrFailure)) {
            return false;
        }
        if (!Objects.equals(refererUrl, that.refererUrl)) return false;
        return Objects.equals(loginFromUrl, that.loginFromUrl);
    }

    @Override
    public int hashCode() {
        // Chains fields with multiplier 31, counting null as 0, matching equals field for field so
        // equal instances hash equally.
        int result = Boolean.hashCode(isSuccess);
        result = 31 * result + (loginAction == null ? 0 : loginAction.hashCode());
        result = 31 * result + (authority == null ? 0 : authority.hashCode());
        result = 31 * result + (returnApi == null ? 0 : returnApi.hashCode());
        result = 31 * result +
                (loginUrlSuccessOrFailure == null ? 0 : loginUrlSuccessOrFailure.hashCode());
        result = 31 * result + (refererUrl == null ? 0 : refererUrl.hashCode());
        result = 31 * result + (loginFromUrl == null ? 0 : loginFromUrl.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "LoginParams(" +
                "isSuccess=" + isSuccess +
                ", loginAction=" + loginAction +
                ", authority=" + authority +
                ", returnApi=" + returnApi +
                ", loginUrlSuccessOrFailure=" + loginUrlSuccessOrFailure +
                ", refererUrl=" + refererUrl +
                ", loginFromUrl=" + loginFromUrl +
                ")";
    }

    public final static class Factory {
        public static LoginParams parse(final LinkedHashMap<String, String> loginParams,
                                        final WebViewHost webViewHost) {
            final String status = loginParams.get("_kgologin_status");
            final Integer statusCode =
                    status != null ? StringsKt.toIntOrNull(status) : null;
            // Success requires the status to parse as exactly 1: "1" gives true, while a missing
            // value, "0" or a non-numeric string gives false.
            final boolean isSuccess = statusCode != null && statusCode == 1;
            final Map<String, String> urlParams =
                    webViewHost != null ? Builders.queryParameters(webViewHost) : null;
            // Action and authority fall back to the empty string when absent, whereas returnApi
            // stays null; the return-API and cancel handlers treat null and blank alike.
            // refererUrl is the host page's own URL, and loginFromUrl is read from that page's
            // query string.
            return new LoginParams(isSuccess,
                    Objects.requireNonNullElse(loginParams.get("_kgologin_action"), ""),
                    Objects.requireNonNullElse(loginParams.get("_kgologin_authority"), ""),
                    loginParams.get("_kgologin_return_api"),
                    isSuccess ? loginParams.get("_kgologin_success_url")
                            : loginParams.get("_kgologin_failure_url"),
                    webViewHost != null ? webViewHost.getUrl() : null,
                    urlParams != null ? urlParams.get("_kgologin_from_url") : null);
        }
    }
}
