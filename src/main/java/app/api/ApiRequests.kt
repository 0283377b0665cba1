/*
 * Builds request URLs for the hello, locate-site, menus, messaging register and unregister,
 * site-config and sites endpoints, then fetches them through ApiRequestRunner and parses the
 * response envelopes. Each endpoint keeps its own collection of url-and-deferred pairs.
 * requestOrAwait uses that collection both as a lock and as a record of the request in flight, so
 * a new call either joins a running fetch for the same URL or cancels the older ones and starts
 * its own. Fetches run in applicationScope, so they are not tied to the caller's coroutine.
 * parseResponse and parse turn a body into an ApiResult plus an endpoint payload that is built
 * only on success.
 */
package app.api

import app.error.toApiError
import app.web.WebViewHost as HttpRequest
import app.web.HttpRequestFactory
import app.json.JsonHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class ApiRequests(
    val apiRequestRunner: ApiRequestRunner,
    private val applicationScope: CoroutineScope,
) {
    /**
     * One collection per endpoint, so requests to different endpoints never cancel each other, and
     * after each requestOrAwait it holds exactly one entry. The collection also serves as the
     * monitor for synchronized, which works because lazy's default mode gives every thread the
     * same instance.
     */
    private val helloRequests: MutableCollection<RequestUrlAndRequestDeferred> by lazy { HashSet() }

    private val locateSiteRequests: MutableCollection<RequestUrlAndRequestDeferred> by lazy { HashSet() }

    private val menusRequests: MutableCollection<RequestUrlAndRequestDeferred> by lazy { HashSet() }

    private val messagingRegisterRequests: MutableCollection<RequestUrlAndRequestDeferred> by lazy { HashSet() }

    private val messagingUnregisterRequests: MutableCollection<RequestUrlAndRequestDeferred> by lazy { HashSet() }

    private val siteConfigRequests: MutableCollection<RequestUrlAndRequestDeferred> by lazy { HashSet() }

    private val sitesRequests: MutableCollection<RequestUrlAndRequestDeferred> by lazy { HashSet() }

    suspend fun doHelloRequest(
        baseUrl: String,
        queryParams: Map<String, List<String>>,
    ): ApiRequestRunner.RunnerResponse? {
        // A trailing slash on the base is trimmed first, so "base/" and "base" both give "base/"
        // followed by the hello endpoint path. The !! on create and on buildUrl throws
        // NullPointerException if either returns null.
        return requestOrAwait(
            HttpRequestFactory.create(
                baseUrl.removeSuffix("/") +
                    "/$helloEndpoint",
            )!!.run {
                addParams(queryParams, this)
                buildUrl()!!
            },
            helloRequests,
        )
    }

    suspend fun doLocateSiteRequest(
        locateSiteUrl: String?,
        queryParams: Map<String, List<String>>,
    ): String? =
        (requestOrAwait(HttpRequestFactory.create(locateSiteUrl ?: throw IllegalArgumentException())!!.run {
            addParams(queryParams, this)
            buildUrl()!!
        }, locateSiteRequests))?.body

    /**
     * No query parameters are added here, so the URL is fetched as given.
     */
    suspend fun doMenusRequest(menusBaseUrl: String?): String? =
        (requestOrAwait(HttpRequestFactory.create(menusBaseUrl ?: throw IllegalArgumentException())!!.run {
            buildUrl()!!
        }, menusRequests))?.body

    suspend fun doMessagingRegisterRequest(
        untrustedRegisterUrl: String?,
        messagingRequestParams: MessagingRequestParams,
    ): String? =
        (requestOrAwait(HttpRequestFactory.create(untrustedRegisterUrl ?: throw IllegalArgumentException())!!.run {
            // toMap leaves null fields out of the query, while platform is always sent.
            addParams(MessagingRequestParams.toMap(messagingRequestParams), this)
            buildUrl()!!
        }, messagingRegisterRequests))?.body

    suspend fun doMessagingUnregisterRequest(
        untrustedUnregisterUrl: String?,
        messagingRequestParams: MessagingRequestParams,
    ): String? =
        (requestOrAwait(HttpRequestFactory.create(untrustedUnregisterUrl ?: throw IllegalArgumentException())!!.run {
            addParams(MessagingRequestParams.toMap(messagingRequestParams), this)
            buildUrl()!!
        }, messagingUnregisterRequests))?.body

    suspend fun doSiteConfigRequest(
        siteConfigUrl: String?,
        queryParams: Map<String, List<String>>,
    ): String? =
        (requestOrAwait(HttpRequestFactory.create(siteConfigUrl ?: throw IllegalArgumentException())!!.run {
            addParams(queryParams, this)
            buildUrl()!!
        }, siteConfigRequests))?.body

    suspend fun doSitesRequest(baseUrl: String, queryParams: Map<String, List<String>>): String? =
        (requestOrAwait(
            HttpRequestFactory.create(
                "$baseUrl/$sitesListEndpoint",
            )!!.run {
                addParams(queryParams, this)
                buildUrl()!!
            },
            sitesRequests,
        ))?.body

    /**
     * If there is an existing exactly matching running deferred, it
     * will be returned, and all other deferreds in urlAndRequests are cancelled.
     * Otherwise it creates a deferred whose response is fetched in the application scope.
     * Finally, it clears urlAndRequests and re-adds the url and deferred.
     * Then, it awaits the deferred, and returns.
     */
    suspend fun requestOrAwait(
        url: String,
        urlAndRequests: MutableCollection<RequestUrlAndRequestDeferred>,
    ): ApiRequestRunner.RunnerResponse? {
        // takeExisting runs inside the same lock, so checking for a match, cancelling stale
        // entries and inserting the new entry happen as one step. Without the lock, two callers
        // for the same URL could each start a fetch. Example: a pending fetch for A exists and a
        // call for B arrives, so A's deferred is cancelled and a new deferred for B is launched
        // and becomes the only entry. A second call for B made before that fetch finishes gets the
        // same deferred.
        val mayAwait =
            synchronized(urlAndRequests) {
                (takeExisting(url, urlAndRequests)
                    ?: CompletableDeferred<ApiRequestRunner.RunnerResponse?>().apply {
                        // The fetch is launched in applicationScope rather than the caller's
                        // scope, so cancelling one awaiting caller does not stop a fetch that
                        // other callers may share.
                        applicationScope.launch {
                            fetchResponse(this@apply, url)
                        }
                    }).also {
                    // Clearing drops finished and cancelled entries, leaving only the deferred
                    // just chosen.
                    urlAndRequests.clear()
                    urlAndRequests += RequestUrlAndRequestDeferred(url, it)
                }
            }
        // Awaiting happens outside the lock, so other callers are not blocked while the fetch
        // runs. If a later call has cancelled this deferred, await throws CancellationException.
        return mayAwait.await()
    }

    /**
     * The API sequencer's hello call: asks the hello API of the site at [url] with [params].
     */
    suspend fun request(url: String, params: Map<String, List<String>>): ApiRequestRunner.RunnerResponse? =
        doHelloRequest(url, params).also { lastHelloUrl = url }

    /** The site URL of the last hello request, the base of the sites API. */
    @Volatile
    var lastHelloUrl: String? = null
        private set

    /**
     * Reads [body] as an API response whose endpoint part is [transform] of the body; the
     * transform runs only when the envelope holds no error.
     */
    fun <T> parse(body: String, transform: (String) -> T): ParsedApiResponse<T> {
        // The identity transform makes response non-null exactly when the envelope parsed to a
        // SuccessResult, so here it acts only as a success flag. The whole body is then passed to
        // transform.
        val parsed = parseResponse(body) { it }
        return ApiResponse(parsed.result, if (parsed.response != null) transform(body) else null)
    }

    /**
     * Parameters for the messaging register and unregister calls; equality, hash and string form
     * all cover the four fields.
     */
    class MessagingRequestParams(
        val deviceToken: String?,
        val appId: String?,
        val deviceId: String?,
        val passKey: String?,
    ) {
        companion object {
            /**
             * LinkedHashMap keeps insertion order: device token, app id, device id, pass key, then
             * platform. Example: with only deviceToken and passKey set, the map has three keys,
             * device_token, pass_key and platform.
             */
            fun toMap(messagingRequestParams: MessagingRequestParams): Map<String, List<String>> =
                LinkedHashMap<String, List<String>>().apply {
                    messagingRequestParams.deviceToken?.let {
                        put(paramDeviceToken, listOf(it))
                    }
                    messagingRequestParams.appId?.let {
                        put(paramAppId, listOf(it))
                    }
                    messagingRequestParams.deviceId?.let {
                        put(paramDeviceId, listOf(it))
                    }
                    messagingRequestParams.passKey?.let {
                        put(paramPassKey, listOf(it))
                    }
                    put(paramPlatform, listOf("android"))
                }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is MessagingRequestParams)
                return false
            return when {
                deviceToken != other.deviceToken ||
                    appId != other.appId ||
                    deviceId != other.deviceId -> false
                else -> passKey == other.passKey
            }
        }

        override fun hashCode(): Int {
            // hashCode on a nullable value gives 0 for null, so params with every field null hash
            // to 31*(31*(31*0+0)+0)+0 = 0.
            val result = deviceToken.hashCode()
            return 31 * (
                31 * (
                    31 *
                        result + appId.hashCode()
                    ) + deviceId.hashCode()
                ) + passKey.hashCode()
        }

        override fun toString(): String =
            "MessagingRequestParams(deviceToken=$deviceToken, appId=$appId, deviceId=$deviceId, passKey=$passKey)"
    }

    /**
     * Pairs a request URL with its shared deferred, and equality on both lets takeExisting tell
     * the reused entry apart from those to cancel.
     */
    class RequestUrlAndRequestDeferred(
        val requestUrl: String,
        val deferred: Deferred<ApiRequestRunner.RunnerResponse?>,
    ) {
        override fun equals(other: Any?): Boolean =
            this === other ||
                other is RequestUrlAndRequestDeferred &&
                requestUrl == other.requestUrl &&
                deferred == other.deferred

        override fun hashCode(): Int =
            31 * requestUrl.hashCode() + deferred.hashCode()

        override fun toString(): String =
            "RequestUrlAndRequestDeferred(requestUrl=$requestUrl, deferred=$deferred)"
    }

    companion object {
        /**
         * A non-empty list becomes one comma-joined value, so ["a","b"] gives "a,b". An empty list
         * is passed to addParam as a null value for that key.
         */
        fun addParams(queryParams: Map<String, List<String>>, httpRequest: HttpRequest) {
            for ((key, value) in queryParams) {
                val nonEmptyValue = value.ifEmpty { null }
                if (nonEmptyValue != null) {
                    httpRequest.addParam(key, nonEmptyValue.joinToString(","))
                } else {
                    httpRequest.addParam(key, null)
                }
            }
        }

        fun takeExisting(
            url: String,
            urlAndRequests: MutableCollection<RequestUrlAndRequestDeferred>,
        ): Deferred<ApiRequestRunner.RunnerResponse?>? {
            // JVM monitors are reentrant, so requestOrAwait can call this while it already holds
            // the same lock.
            synchronized(urlAndRequests) {
                // Only a still running request for the same url may be reused
                val requestUrlAndRequestDeferred = urlAndRequests.firstOrNull {
                    it.requestUrl ==
                        url
                }?.takeIf { it.deferred.isActive }
                // When no active match is found, requestUrlAndRequestDeferred is null and every
                // entry is cancelled. This includes finished entries, on which cancel has no
                // effect.
                val mayContinue = urlAndRequests.filter {
                    it !=
                        requestUrlAndRequestDeferred
                }
                for (deferred in mayContinue) {
                    deferred.deferred.cancel()
                }
                return requestUrlAndRequestDeferred?.deferred
            }
        }

        fun parseResponse(
            responseJson: String,
            getEndpointApiResponse: (String) -> Any,
        ): ApiResponse<ApiResult<*>, Any?> {
            val apiResult =
                try {
                    val parsed = JsonHelper.parse(responseJson)
                    // Falls back to parseHashes only when parseError returns null.
                    ApiResult.ResultParser.parseError(parsed) ?: ApiResult.ResultParser.parseHashes(parsed)
                } catch (te: Exception) {
                    ApiResult.ErrorResult(te.toApiError())
                }
            // getEndpointApiResponse is called only for a SuccessResult, so endpoint parsers never
            // see bodies that failed the envelope check.
            val response = if (apiResult is ApiResult.SuccessResult) getEndpointApiResponse(responseJson) else null
            return ApiResponse(apiResult, response)
        }
    }
}

/**
 * Completes the deferred shared through requestOrAwait with the runner's response, which may be
 * null. Completing a deferred that was already cancelled leaves it cancelled.
 */
private suspend fun ApiRequests.fetchResponse(
    deferred: CompletableDeferred<ApiRequestRunner.RunnerResponse?>,
    url: String,
) {
    val runnerResponse = apiRequestRunner.run(url)
    deferred.complete(runnerResponse)
}

/**
 * Relative endpoint paths are appended to a site base URL; the parameter names below are the query
 * keys written by toMap.
 */
private const val helloEndpoint = "tordelor/hello.json"

private const val paramAppId = "app_id"

private const val paramDeviceId = "device_id"

private const val paramDeviceToken = "device_token"

private const val paramPassKey = "pass_key"

private const val paramPlatform = "platform"

private const val sitesListEndpoint = "tordelor/sites.json"
