/*
 * Turns API replies given as Jackson trees into results. ResultParser.parseHashes reads five hash
 * strings into a SuccessResult, and ResultParser.parseError reads an optional "error" object into
 * an ErrorResult that wraps a ServerError. Both parsers catch every Exception and pass it to
 * ErrorMapper.fromException, so a malformed payload gives an ErrorResult instead of a throw.
 * parseError returns null when the payload carries no usable error. The two result classes are
 * immutable value holders whose equals, hashCode and toString cover every field.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import app.error.ErrorMapper;
import app.error.TordelorError;
import app.error.ServerError;
import app.json.JsonHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Base of the two outcomes below; both subclasses extend the raw type, so T carries no data here.
 */
public abstract class ApiResult<T> {

    /**
     * Failure outcome holding the mapped error, with equality decided by that error alone.
     */
    public static final class ErrorResult extends ApiResult {
        public final TordelorError tordelorError;

        public ErrorResult(TordelorError error) {
            this.tordelorError = error;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Intrinsics.areEqual compares with null-safe equals, so two distinct ErrorResults
            // holding equal errors are equal.
            return (other instanceof ErrorResult) && Intrinsics.areEqual(this.tordelorError, ((ErrorResult) other).tordelorError);
        }

        @Override
        public final int hashCode() {
            // tordelorError must be non-null here. parseError never builds an ErrorResult from a
            // null error.
            return this.tordelorError.hashCode();
        }

        @Override
        public final String toString() {
            return "Error(tordelorError=" + this.tordelorError + ")";
        }
    }

    /**
     * Stateless helpers that build the results above from Jackson trees.
     */
    public static final class ResultParser {
        /**
         * A payload such as {"error":{"code":404,"title":"Not found"}} gives
         * ErrorResult(ServerError(404, "Not found", "")); a missing, JSON-null or non-object
         * "error" gives null.
         */
        public static ErrorResult parseError(JsonNode jsonPayload) {
            TordelorError tordelorErrorFromException;
            try {
                JsonNode node = jsonPayload.get("error");
                if (node != null) {
                    // A string, number or array under "error" is treated like an absent one rather
                    // than as a failure.
                    if (node.isNull() || !node.isObject()) {
                        node = null;
                    }
                    if (node != null) {
                        JsonNode codeNode = JsonHelper.getNode("code", node);
                        // A missing code becomes 0 below; Jackson's asInt also returns 0 for a
                        // value it cannot convert.
                        Integer code = codeNode != null ? Integer.valueOf(codeNode.asInt()) : null;
                        String title = JsonHelper.getString("title", node);
                        String message = JsonHelper.getString("message", node);
                        // A missing title or message becomes an empty string, so ServerError never
                        // receives null text.
                        tordelorErrorFromException = new ServerError(code != null ? code.intValue() : 0, title == null ? "" : title, message != null ? message : "");
                        String data = JsonHelper.getString("data", node);
                        data = data == null || StringsKt.isBlank(data) ? null : data;
                    } else {
                        tordelorErrorFromException = null;
                    }
                } else {
                    tordelorErrorFromException = null;
                }
            } catch (Exception e) {
                // Any exception from the steps above is mapped instead of rethrown, including a
                // NullPointerException from a null jsonPayload.
                tordelorErrorFromException = ErrorMapper.fromException(e);
            }
            // A null result from ErrorMapper is caught by the same check, so the method can return
            // null even after an exception.
            if (tordelorErrorFromException != null) {
                return new ErrorResult(tordelorErrorFromException);
            }
            return null;
        }

        /**
         * Never returns null: the result is either a SuccessResult holding the five hashes or an
         * ErrorResult built from the mapped exception.
         */
        public static ApiResult parseHashes(JsonNode jsonResponse) {
            try {
                // The JSON keys spell "API" in capitals while the fields use "Api". The arguments
                // follow the constructor order: deploy, navigation menu, user menu, site config,
                // then login.
                return new SuccessResult(JsonHelper.getString("deployHash", jsonResponse), JsonHelper.getString("navigationMenuAPIHash", jsonResponse), JsonHelper.getString("userMenuAPIHash", jsonResponse), JsonHelper.getString("siteConfigAPIHash", jsonResponse), JsonHelper.getString("loginHash", jsonResponse));
            } catch (Exception e) {
                return new ErrorResult(ErrorMapper.fromException(e));
            }
        }
    }

    /**
     * Success outcome holding whatever JsonHelper.getString returned for each key; equals,
     * hashCode and toString accept null in every field.
     */
    public static final class SuccessResult extends ApiResult {
        public final String deployHash;
        public final String loginHash;
        public final String navigationMenuApiHash;
        public final String siteConfigApiHash;
        public final String userMenuApiHash;

        public SuccessResult(String deployHash, String navigationMenuApiHash, String userMenuApiHash, String siteConfigApiHash, String loginHash) {
            this.deployHash = deployHash;
            this.navigationMenuApiHash = navigationMenuApiHash;
            this.userMenuApiHash = userMenuApiHash;
            this.siteConfigApiHash = siteConfigApiHash;
            this.loginHash = loginHash;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SuccessResult)) {
                return false;
            }
            SuccessResult successResult = (SuccessResult) other;
            return Intrinsics.areEqual(this.deployHash, successResult.deployHash) && Intrinsics.areEqual(this.navigationMenuApiHash, successResult.navigationMenuApiHash) && Intrinsics.areEqual(this.userMenuApiHash, successResult.userMenuApiHash) && Intrinsics.areEqual(this.siteConfigApiHash, successResult.siteConfigApiHash) && Intrinsics.areEqual(this.loginHash, successResult.loginHash);
        }

        @Override
        public final int hashCode() {
            // Combines the fields in constructor order using the multiplier 31, counting null as
            // 0, so a result whose five hashes are all null hashes to 0.
            return ((((((((this.deployHash == null ? 0 : this.deployHash.hashCode()) * 31) + (this.navigationMenuApiHash == null ? 0 : this.navigationMenuApiHash.hashCode())) * 31) + (this.userMenuApiHash == null ? 0 : this.userMenuApiHash.hashCode())) * 31) + (this.siteConfigApiHash == null ? 0 : this.siteConfigApiHash.hashCode())) * 31) + (this.loginHash != null ? this.loginHash.hashCode() : 0);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("Success(deployHash=").append(this.deployHash).append(", navigationMenuApiHash=").append(this.navigationMenuApiHash).append(", userMenuApiHash=").append(this.userMenuApiHash).append(", siteConfigApiHash=").append(this.siteConfigApiHash).append(", loginHash=");
            sb.append(this.loginHash).append(")");
            return sb.toString();
        }
    }
}
