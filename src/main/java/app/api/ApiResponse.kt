package app.api

import app.error.TordelorError
import com.fasterxml.jackson.databind.JsonNode
import kotlinx.coroutines.CompletableDeferred

/**
 * A parsed API response: the envelope's [result] (hashes or error) and the endpoint's own
 * [response], which is null unless the result is a success.
 */
data class ApiResponse<R, T>(val result: R, val response: T?)

typealias ParsedApiResponse<T> = ApiResponse<ApiResult<*>, T>

typealias ApiError = TordelorError

/** A URL that the app asks the site's hello API about. */
data class NewRequest(val url: String)

/** A hello request in flight: later calls for the same [key] await its [deferred]. */
class SequencedRequest(val key: String, val deferred: CompletableDeferred<String?>)

/** The parsed locate site API: a summary text and the named places to choose from. */
data class LocateSiteResponse(val summary: String?, val prompt: Map<String, JsonNode>)

/** A request that a page asks the app to make to the site's API. */
abstract class ApiRequest

/** A page's request to locate the site with the device's location; [params] are added. */
data class LocateSiteRequest(val params: Map<String, List<String>>?) : ApiRequest()

/** Where the server sends the app to sign in: a login page. */
typealias LoginRedirect = app.web.LoginUrl
