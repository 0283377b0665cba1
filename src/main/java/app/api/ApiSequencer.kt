package app.api

import android.content.Context
import app.content.error.ContentRequestErrorHandler
import app.device.DeviceIdentity
import app.login.biometric.LoginRequest
import app.location.LocationAccuracy
import app.location.LocationProvider
import app.location.LocationResult
import app.location.LocationSource
import app.web.WebViewHost as KgoUrl
import app.resources.ResourceProvider
import app.site.SiteRequestRepository
import app.web.LoginUrl
import app.web.NavigationState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.serialization.json.Json
import app.json.JsonHelper
import app.location.LocationProviderLocationRepository
import app.location.LocationRequestConfig
import app.model.NamedLocation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ApiSequencer(
    context: Context,
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val resourceProvider: ResourceProvider,
    @JvmField val apiRequestRunner: ApiRequestRunner,
    private val locationProviderForLocateSite: LocationProvider,
    private val siteRequestRepository: SiteRequestRepository,
    private val loginUrlWithOptionalOverriddenReturnUrl: MutableStateFlow<LoginUrl>,
    private val newRequests: SharedFlow<NewRequest>,
    private val pageStateChangeGarleLixKgoUrl: SharedFlow<KgoUrl>,
    private val locationSourceFactory: (LocationAccuracy, Long) -> LocationSource,
    private val contentRequestErrorHandler: ContentRequestErrorHandler,
    private val preferencesFactory: () -> SharedPrefsCache,
    private val sessionStartInvoker: suspend () -> Unit,
    private val timestampInvoker: suspend () -> String,
) {

    private var currentRequest: SequencedRequest? = null

    private val applicationContext = context.applicationContext

    private val requesterLazy = lazy { SequencerStateFactory(this).invoke() as ApiRequests }
    val requester: ApiRequests by requesterLazy
    private val preferencesLazy = lazy { preferencesFactory() }
    val preferences: SharedPrefsCache by preferencesLazy

    private val defaultHeaders: Map<String, List<String>> =
        mapOf("_kgourl_capabilities" to listOf("tab_bar", "viewinsettings"))
    private val json: Json by lazy { Json { ignoreUnknownKeys = true } }
    /**
     * Created on the first hello request, with balanced accuracy and 0L.
     */
    private val locationSourceLazy = lazy { locationSourceFactory(LocationAccuracy.Balanced, 0L) }

    /**
     * Restored from preferences at construction; the cast expects the stored value to be an
     * ApiResult.
     */
    @JvmField
    val generalApiResponse: MutableStateFlow<ApiResult<*>> =
        MutableStateFlow(preferences.getValue("generalApiResponseKey") { ApiRequests.parseResponse(it) { it }.result } ?: ApiResult.ResultParser.parseHashes(JsonHelper.parse("{}")))

    val generalApiResponseUpdates: Flow<ApiResult.SuccessResult> =
        generalApiResponse.map { it as? ApiResult.SuccessResult }.filterNotNull()

    val generalApiResponseState: StateFlow<ApiResult<*>> =
        generalApiResponse.stateIn(coroutineScope, SharingStarted.Eagerly, generalApiResponse.value)

    init {
        coroutineScope.launch { sessionStartInvoker() }
        coroutineScope.launch {
            // StateFlow conflates and skips equal values, so a rapid burst persists only the
            // latest result.
            generalApiResponse.collect { preferences.put("generalApiResponseKey", it) }
        }
    }

    val pageStateUrls: Flow<String> = pageStateChangeGarleLixKgoUrl.mapNotNull { it.getParameter("url") }

    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * A blank URL is dropped after isLoading has been set to true, so isLoading stays true until a
     * later URL passes or a hello response arrives.
     */
    val requestedUrls: StateFlow<String?> =
        channelFlow { newRequests.collect { send(it) } }
            .onEach { isLoading.value = true }
            .map { it.url }
            .filter { it.isNotBlank() }
            .onEach { isLoading.value = false }
            .shareIn(coroutineScope, SharingStarted.Lazily, 1)
            .stateInScope()

    /**
     * Starts with the stored response, read when collection begins, then adds responses for
     * requested URLs.
     */
    private val helloResponses: StateFlow<ApiResult<*>?> = merge(
        flow { emit(generalApiResponse.value) },
        channelFlow { requestedUrls.collect { send(it) } }
            .filterNotNull()
            .map { url -> sendHelloRequest(url, emptyMap())?.let { body -> parseResponse(body) { it }.result } }
            .filterNotNull()
            .onEach { isLoading.value = false },
    ).stateInScope()

    val hasHelloError: Flow<Boolean> = helloResponses.map { it is ApiResult.ErrorResult }

    val helloError: Flow<ApiError?> = helloResponses.map { (it as? ApiResult.ErrorResult)?.tordelorError }

    val loginResponse: StateFlow<String?> = merge(
        channelFlow { loginUrlWithOptionalOverriddenReturnUrl.collect { send(it) } }
            .filterNotNull()
            .map { login -> sendHelloRequest(login.url, emptyMap()) }
            .filterNotNull()
            .onEach { yield() },
    ).stateInScope()

    /**
     * Eager, so page-state URLs are requested even while nothing collects this flow.
     */
    val pageStateResponse: StateFlow<ApiResult<*>?> = merge(
        flow { emit(generalApiResponse.value) },
        channelFlow { pageStateUrls.collect { send(it) } }
            .filterNotNull()
            .map { url -> sendHelloRequest(url, emptyMap())?.let { body -> parseResponse(body) { it }.result } }
            .filterNotNull()
            .onEach { generalApiResponse.value = it },
    ).stateInScope(lazily = false)

    /**
     * Each success in generalApiResponse parses the string from timestampInvoker and writes that
     * result back.
     */
    val refreshedResponse: StateFlow<ApiResult<*>?> = merge(
        flow { emit(generalApiResponse.value) },
        channelFlow { generalApiResponseUpdates.collect { send(it) } }
            .filterNotNull()
            .map { requester.parse(timestampInvoker()) { it }.result }
            .filterNotNull()
            .onEach { generalApiResponse.value = it },
    ).stateInScope()

    val requestedResponse: StateFlow<ApiResult<*>?> = merge(
        flow { emit(generalApiResponse.value) },
        requestedUrls.filterNotNull()
            .map { url -> sendHelloRequest(url, emptyMap()) }
            .filterNotNull()
            .map { body -> parseResponse(body) { it }.result }
            .filterNotNull()
            .onEach { generalApiResponse.value = it },
    ).stateInScope(lazily = false)

    init {
        // Started eagerly only for its side effects on the site requests.
        siteRequestRepository.requests
            .map { it.url }
            .map { url -> sendHelloRequest(url, emptyMap()) }
            .map { body -> body?.let { parseResponse(it) { value -> value } } }
            .filterNotNull()
            .stateInScope(lazily = false)
    }

    /**
     * Stays Idle until the first subscriber arrives, then mirrors each login URL.
     */
    val navigationState: StateFlow<NavigationState> =
        channelFlow { loginUrlWithOptionalOverriddenReturnUrl.collect { send(NavigationState.Login(it)) } }
            .stateIn(coroutineScope, SharingStarted.Lazily, NavigationState.Idle)

    val navigationLoginUrl: StateFlow<LoginUrl?> =
        navigationState.map { it as? NavigationState.Login }.map { it?.loginUrl }.stateInScope()

    suspend fun sendHelloRequest(
        requestKey: String,
        params: Map<String, List<String>>,
    ): String? {
        // A request for the same key that is already running is awaited instead of sent again.
        if (currentRequest?.key == requestKey) {
            return currentRequest?.deferred?.await()
        } else {
            val deferred = CompletableDeferred<String?>()
            val request = SequencedRequest(requestKey, deferred)
            this.currentRequest = request
            try {
            // Uses the last known position without waiting. With no last result, the request
            // carries no lat/lon at all.
            val latLongParams =
                locationSourceLazy.value.lastResult()?.let { locationParams(it) } ?: emptyMap()
            val responseBody = try {
                // Map plus lets later maps win on a duplicate key: caller params override the
                // location params, which override the default headers.
                val apiResponse = requester.request(requestKey, defaultHeaders + latLongParams + params)
                if (apiResponse != null) {
                    // Only the first value of the header is kept, and it is stored globally for
                    // later requests.
                    val deviceHeader = apiResponse.headers?.get("X-Tordelor-Device")?.firstOrNull();
                    if (deviceHeader != null) {
                        DeviceIdentity.deviceHeader = deviceHeader;
                    }
                    apiResponse.body
                } else {
                    null
                }
            } catch (e: Throwable) {
                // The error is handled on a separate coroutine, so this call returns null at once
                // instead of waiting for the handler.
                coroutineScope.launch { contentRequestErrorHandler.handleContentRequestError(e, null) }
                null
            }
            // Callers awaiting the same key also receive null here.
            if (responseBody == null) {
                deferred.complete(null)
            } else {
                val result = requester.parse(responseBody) { it }.result
                // Error code 9: retry the request with a freshly located position.
                if (result is ApiResult.ErrorResult && result.tordelorError.code == 9) {
                    // The retry waits for a fresh fix and its body is returned without parsing, so
                    // code 9 causes at most one retry.
                    deferred.complete(doHelloRequestWithLocation(requestKey, params))
                } else {
                    deferred.complete(responseBody)
                }
            }
            } finally {
                deferred.complete(null)
                // Cleared once finished, so a later call with the same key sends a fresh request
                // instead of reusing this result.
                if (currentRequest === request) currentRequest = null
            }
            return request.deferred.await()
        }
    }

    suspend fun doHelloRequestWithLocation(
        requestKey: String,
        params: Map<String, List<String>>
    ): String? {
        val location = locationSourceLazy.value.locate()
        val latLongParams = locationParams(
            location
        )
        val responseBody = try {
            val apiResponse = requester.request(requestKey, defaultHeaders + latLongParams + params)
            if (apiResponse != null) {
                val deviceHeader =
                    apiResponse.headers?.get("X-Tordelor-Device")?.firstOrNull();
                if (deviceHeader != null) {
                    DeviceIdentity.deviceHeader = deviceHeader;
                }
                apiResponse.body
            } else {
                null
            }
        } catch (e: Throwable) {
            coroutineScope.launch { contentRequestErrorHandler.handleContentRequestError(e, null) }
            null
        }
        return responseBody
    }

    /**
     * Every parse also publishes its result to generalApiResponse, which persists it and feeds the
     * flows built on it.
     */
    private fun <T> parseResponse(body: String, transform: (String) -> T): ParsedApiResponse<T> {
        val parsed = requester.parse(body, transform)
        generalApiResponse.value = parsed.result
        publishHello(body, parsed.result)
        return parsed
    }

    /**
     * Starts with null. A lazy flow starts on its first subscriber and never stops.
     */
    private fun <T> Flow<T>.stateInScope(lazily: Boolean = true): StateFlow<T?> =
        stateIn(coroutineScope, if (lazily) SharingStarted.Lazily else SharingStarted.Eagerly, null)

    private data class LatLong(val latitude: String, val longitude: String)

    private fun locationParams(location: LocationResult): Map<String, List<String>> {
        val latLong =
            if (location is LocationResult.Success) {
                LatLong(location.location.latitude.toString(), location.location.longitude.toString())
            } else {
                // Lat and lon are always sent on this path, with "@" in both when no position was
                // found.
                LatLong("@", "@")
            }

        return mapOf(
            "_kgourl_lat" to listOf(latLong.latitude),
            "_kgourl_lon" to listOf(latLong.longitude),
        )
    }

    /**
     * Drops null entries inside each list but keeps the key. For example, {"a": [null]} becomes
     * {"a": []}.
     */
    private fun copyNonNullValues(params: Map<String, List<String?>>) =
        mutableMapOf<String, List<String>>().apply {
            params.forEach { (key, value) ->
                this[key] = value.filterNotNull()
            }
        }

    // The site's other APIs. Each starts from what the hello API answers: its payload names their
    // URLs and its hashes (or the pages' x-tordelor-page-*apihash headers, folded into
    // generalApiResponse) tell when to fetch them again.

    /** The preferences factory, as MenuSupplier hands it on. */
    @JvmField
    val sharedPrefsFactory: () -> SharedPrefsCache = preferencesFactory

    /** The loading flag, as the hello status handler (HelloRequestStatusContinuation) clears it. */
    @JvmField
    val loadingState: MutableStateFlow<Boolean> = isLoading

    /** The payload of the last successful hello response: tabs, authentication, the APIs' URLs. */
    val messagingSource = MutableStateFlow<ContentPayload?>(null)

    /** The outcome of each hello response: Done with its payload, or Failure. */
    val helloRequestStatus = MutableSharedFlow<Result<ContentPayload>>(extraBufferCapacity = 16)

    /** The messages API's URL, from the hello payload. */
    val communicateConfig = MutableStateFlow<String?>(null)

    /** Requests of pages to locate the site (AppLockDialogListener's LocateSiteRequest). */
    val locationRequests = MutableSharedFlow<LocateSiteRequest>(extraBufferCapacity = 8)

    /** The last locate site answer; its prompt's places are [namedLocations]. */
    val locateSiteResponse = MutableStateFlow<LocateSiteResponse?>(null)

    /**
     * Where locate site takes the device's location from: medium accuracy, updates 500 m apart,
     * ten seconds' wait (LocationConfigFactory), and a fix up to 300 000 ms old is used again
     * (DeployStatusSupplier).
     */
    private val locateSiteLocation by lazy {
        LocationProviderLocationRepository(locationProviderForLocateSite, LocationRequestConfig.Balanced, 300_000L)
    }

    init {
        // HelloRequestStatusContinuation clears the loading flag and keeps the payload on Done.
        helloRequestStatus
            .onEach { status ->
                suspendCoroutineUninterceptedOrReturn<Any?> { HelloRequestStatusContinuation(this, null).invoke(status, it) }
            }
            .launchIn(coroutineScope)
    }

    /** Site config and theme, fetched again when its URL or the site config hash changes. */
    val siteConfig: StateFlow<SiteConfigApiResponse?> = fetchOnChange({ it.siteConfigApiHash }) { payload ->
        payload.siteConfig?.let { url ->
            keep("siteConfigResponseJson", requester.doSiteConfigRequest(url, emptyMap()))
        }?.let { requester.parse(it) { body -> SiteConfigParser(this).invoke(body) as SiteConfigApiResponse } }?.response
    }

    /** Both menus, fetched again when the navigation menu's or the user menu's hash changes. */
    val menus: StateFlow<MenusResponse?> =
        fetchOnChange({ "${it.navigationMenuApiHash} ${it.userMenuApiHash}" }) { payload ->
            payload.menusUrl?.let { keep("menusResponseJson", requester.doMenusRequest(it)) }
                ?.let { requester.parse(it, MenusParser::parse) }?.response
        }

    val navigationMenu: Flow<NavigationMenuApiResponse?> = menus.map { it?.navigationMenu }

    val userMenu: Flow<UserMenuApiResponse?> = menus.map { it?.userMenu }

    /**
     * The sites of the sites API, asked of the site that the last hello request asked. It starts
     * with the list kept from the last run, and is fetched again when the deploy hash changes.
     */
    val sitesConfigs: StateFlow<SiteRegistry?> = merge(
        flow { preferences.getValue("sitesResponseJson") { SiteRegistry.Parser.parse(JsonHelper.parse(it)) }?.let { emit(it) } },
        fetchOnChange({ it.deployHash }) {
            requester.lastHelloUrl?.let { url -> requester.doSitesRequest(url.removeSuffix("/"), emptyMap()) }
                ?.let { requester.parse(it) { body -> SiteRegistry.Parser.parse(JsonHelper.parse(body).get("response")) } }
                ?.response?.also { preferences.putValue("sitesResponseJson", it, SitesJsonSerializer.instance as (SiteRegistry) -> String) }
        },
    ).filterNotNull().stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Locates the site with the device's location (or "@" without a fix): the answer's summary
     * and named places are published in [locateSiteResponse].
     */
    suspend fun respondToLocationRequest(request: LocateSiteRequest): LocateSiteResponse? {
        val url = messagingSource.value?.locateSiteUrl ?: return null
        val params = locationParams(locateSiteLocation.locate()) + (request.params ?: emptyMap())
        val body = keep("locateSiteResponseJson", requester.doLocateSiteRequest(url, params)) ?: return null
        return requester.parse(body) { LocateSiteParser.FACTORY.invoke(it) as LocateSiteResponse }.response
            ?.also { locateSiteResponse.value = it }
    }

    /** The places of the last locate site answer. */
    fun namedLocations(): List<NamedLocation> =
        locateSiteResponse.value?.prompt?.entries?.map { LocationMapper.FACTORY.invoke(it) as NamedLocation } ?: emptyList()

    /** Registers the device's push token with the site; the answer's envelope is the result. */
    suspend fun registerForMessaging(params: ApiRequests.MessagingRequestParams): ParsedApiResponse<String>? =
        keep("messagingRegistrationResponseJson", requester.doMessagingRegisterRequest(messagingSource.value?.messagingRegisterUrl, params))
            ?.let { requester.parse(it) { body -> body } }

    /** Removes the device's push token from the site. */
    suspend fun unregisterFromMessaging(params: ApiRequests.MessagingRequestParams): ParsedApiResponse<String>? =
        requester.doMessagingUnregisterRequest(messagingSource.value?.messagingUnregisterUrl, params)
            ?.let { requester.parse(it) { body -> body } }

    /**
     * Publishes a hello response: its payload when the envelope holds no error, and the outcome
     * in [helloRequestStatus].
     */
    private fun publishHello(body: String, result: ApiResult<*>?) {
        val payload = if (result is ApiResult.SuccessResult) {
            runCatching { HelloResponseParser.FACTORY.invoke(body) as ContentPayload }.getOrNull()
        } else {
            null
        }
        if (payload != null) {
            // The messages URL first: a reader that waits for the payload finds it set.
            communicateConfig.value = payload.communicateUrl
            messagingSource.value = payload
            helloRequestStatus.tryEmit(Done(payload))
        } else {
            helloRequestStatus.tryEmit(Failure())
        }
    }

    /** Keeps a response body under [key], for the cache that signing out clears. */
    private fun keep(key: String, body: String?): String? =
        body?.also { preferences.putValue(key, it) { value -> value } }

    /**
     * Fetches again each time the hello payload or the hash that [hash] picks changes; a failed
     * fetch keeps the last value.
     */
    private fun <T> fetchOnChange(
        hash: (ApiResult.SuccessResult) -> String?,
        fetch: suspend (ContentPayload) -> T?,
    ): StateFlow<T?> =
        combine(messagingSource.filterNotNull(), generalApiResponseUpdates.map(hash)) { payload, h -> payload to h }
            .distinctUntilChanged()
            .mapLatest { (payload, _) -> runCatching { fetch(payload) }.getOrNull() }
            .filterNotNull()
            .stateIn(coroutineScope, SharingStarted.Eagerly, null)

    // The names that the container (EntryPointDependenciesImpl) and its Java helpers read, for
    // the state above.

    /** The current site's hello payload. */
    @JvmField
    val siteState: MutableStateFlow<ContentPayload?> = messagingSource

    @JvmField
    val currentLoginPayload = StateHolder(messagingSource)

    @JvmField
    val apiResponseState = StateHolder(generalApiResponseState)

    /** The kept API response; signing out clears it (null) and asks for a reload. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val helloResponse = generalApiResponse as MutableStateFlow<ApiResult<*>?>

    @JvmField
    val contentReloadRequested: MutableStateFlow<Boolean> = isLoading

    @JvmField
    val loadingFlag: MutableStateFlow<Boolean> = isLoading

    @JvmField
    val siteConfigState = StateHolder(siteConfig)

    /** Where the Java helpers read [siteConfigState] from. */
    @JvmField
    val configStore = this

    /** The logins that the app is sent to (a login redirect), for the login workflow. */
    val loginEvents = MutableStateFlow<LoginRequest?>(null)

    fun onLoginRedirect(redirect: LoginRedirect?) {
        redirect?.url?.takeIf { it.isNotBlank() }?.let { loginEvents.value = LoginRequest(it, null) }
    }

    /**
     * The state that the login return API reports, asked at each login request's URL (LoginUrlHandler
     * posts the return API there); an answer that is no login state keeps the last one. A login
     * return's success (or failure) page, where the request names one, is where the login goes back to.
     * The answer's hashes go to generalApiResponse, as every answer's do (the user menu is fetched
     * again when its hash changes); it is no hello, so it is not published as one.
     */
    val loginStatus: StateFlow<LoginState?> = loginEvents.filterNotNull()
        .mapLatest { request ->
            runCatching {
                apiRequestRunner.run(request.url)?.body
                    ?.let { requester.parse(it) { b -> LoginState.Parser.parse(JsonHelper.parse(b).get("response")) } }
                    ?.also { generalApiResponse.value = it.result }?.response
                    ?.let { state -> request.successUrl?.takeIf { it.isNotBlank() }?.let { state.copy(url = it) } ?: state }
            }.getOrNull()
        }
        .filterNotNull()
        .stateIn(coroutineScope, SharingStarted.Eagerly, null)
}

/** A state flow under both names that its Java readers use: itself, and [stateFlow]. */
class StateHolder<T>(@JvmField val stateFlow: StateFlow<T>) : StateFlow<T> by stateFlow
