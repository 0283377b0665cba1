package app.api

import app.exception.ApiException
import com.fasterxml.jackson.databind.JsonNode

/**
 * Checks that a parsed document is an API response before an endpoint parser reads it.
 */
class ResponseValidator {
    object Checker {
        /**
         * Throws [ApiException] unless [document] is a JSON object with a "response" object.
         * [apiName] names the API in the message.
         */
        @JvmStatic
        fun check(document: JsonNode, apiName: String) {
            if (!document.isObject) {
                throw ApiException("The $apiName response is not a JSON object")
            }
            val response = document.get("response")
            if (response == null || !(response.isObject || response.isArray)) {
                throw ApiException("The $apiName response has no \"response\"")
            }
        }
    }
}
