/*
 * Checks, with direct calls and no server, how a raw API document becomes an ApiResult, how a
 * parameter map is written onto a request URL, and how hello and message payloads parse. Each test
 * feeds a literal string or map to one entry point and asserts on what it returns or on the
 * exception it throws.
 */
package app.api

import app.error.ServerError
import app.error.TordelorError
import app.exception.ApiException
import app.json.JsonHelper
import app.web.WebViewHost
import messages.MessagesResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the API jobs rest on: the envelope, the validator, the request parameters, parsing. */
@RunWith(RobolectricTestRunner::class)
class ApiResponseRulesTest {
    @Test
    fun envelopeErrorBecomesServerErrorAndSkipsTheEndpointParser() {
        // Records whether the endpoint parser lambda ran; an error envelope must stop before it,
        // so the flag stays false even though a response object is present.
        var parsed = false
        val response = ApiRequests.parseResponse("""{"error": {"code": "42", "message": "Down"}, "response": {}}""") { parsed = true; it }

        // The string code "42" arrives as the integer 42 in ServerError, with an empty second
        // field and the message "Down".
        assertEquals(ApiResult.ErrorResult(ServerError(42, "", "Down")), response.result)
        assertNull(response.response)
        assertEquals(false, parsed)
    }

    @Test
    fun malformedDocumentIsAParseError() {
        val result = ApiRequests.parseResponse("<html>") { it }.result

        assertTrue((result as ApiResult.ErrorResult).tordelorError is TordelorError.ParseError)
    }

    @Test
    fun successCarriesTheHashesAndTheValidatorRejectsAResponseWithoutBody() {
        val body = """{"deployHash": "d", "userMenuAPIHash": "u"}"""
        val result = ApiRequests.parseResponse(body) { it }.result as ApiResult.SuccessResult

        assertEquals("u", result.userMenuApiHash)
        assertNull(result.navigationMenuApiHash)
        // The same body that parsed as a success fails HelloResponseParser's factory, because it
        // carries hashes but no response object.
        val rejected = runCatching { HelloResponseParser.FACTORY.invoke(body) }.exceptionOrNull()
        assertTrue(rejected is ApiException)
    }

    @Test
    fun listParamsAreCommaJoinedAndAnEmptyListSendsTheBareKey() {
        val request = WebViewHost("http://site/tordelor/hello.json")
        ApiRequests.addParams(mapOf("_kgourl_capabilities" to listOf("tab_bar", "viewinsettings"), "empty" to emptyList()), request)

        // Worked example: the list becomes tab_bar,viewinsettings with the comma encoded as %2C,
        // and the empty list adds only "&empty" with no equals sign.
        assertEquals("http://site/tordelor/hello.json?_kgourl_capabilities=tab_bar%2Cviewinsettings&empty", request.buildUrl())
    }

    @Test
    fun helloWithoutTabsShowsItsSingleUrl() {
        val payload = ContentPayload.Parser.parse(JsonHelper.parse("""{"url": "http://site/home/", "tags": [{"name": "messaging"}]}"""))

        assertEquals(ContentSourceSingle, payload.content)
        assertEquals("http://site/home/", payload.url)
        assertEquals(listOf(Tag("messaging")), payload.block!!.tags)
    }

    @Test
    fun aMessageOfAnUnknownTypeFailsTheWholeResponse() {
        val failure = runCatching { MessagesResponse.MessagesResponseParser.parse("""[{"id": "x", "type": "poll", "attributes": {}}]""") }

        // An unknown type throws NotImplementedError instead of being skipped, so one such message
        // fails the whole list.
        assertTrue(failure.exceptionOrNull() is NotImplementedError)
    }
}
