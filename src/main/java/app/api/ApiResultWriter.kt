/*
 * Turns an ApiResult into a JSON string by filling one object node. A success puts its five hashes
 * at the top level, an error nests its code, title and message under "error", and any other result
 * gives an empty object.
 */
package app.api

import app.error.ServerError
import app.json.JsonHelper

/**
 * Writes an [ApiResult] as an API envelope: a success as its hashes, an error as the "error"
 * object that [ApiResult.ResultParser.parseError] reads.
 */
object ApiResultWriter : (ApiResult<*>) -> String {
    override fun invoke(result: ApiResult<*>): String = JsonHelper.toJson(JsonHelper.toJsonNode { node ->
        when (result) {
            is ApiResult.SuccessResult -> {
                node.put("deployHash", result.deployHash)
                node.put("navigationMenuAPIHash", result.navigationMenuApiHash)
                node.put("userMenuAPIHash", result.userMenuApiHash)
                node.put("siteConfigAPIHash", result.siteConfigApiHash)
                node.put("loginHash", result.loginHash)
            }
            is ApiResult.ErrorResult -> node.putObject("error").apply {
                val error = result.tordelorError
                put("code", error.code)
                // An error that is not a ServerError has no title, so an empty title is written,
                // and its toString is written as the message.
                put("title", (error as? ServerError)?.title ?: "")
                put("message", (error as? ServerError)?.message ?: error.toString())
            }
            else -> Unit
        }
    })
}
