package app.api

import android.location.Location
import app.communicate.CommunicateRepository
import app.communicate.communicateGetRequest
import app.content.error.ContentRequestErrorHandler
import app.dependencies.AppPreferencesProvider
import app.device.DeviceIdentity
import app.error.ServerError
import app.json.JsonHelper
import app.location.LocationError
import app.login.biometric.LoginRequest
import app.location.LocationProvider
import app.location.LocationProviderLocationRepository
import app.location.LocationResult
import app.login.AppConfig
import app.network.ApiClient
import app.network.ApiRequestHeaders
import app.resources.ResourcesWrapper
import app.site.SiteRequest
import app.site.SiteRequestRepository
import app.web.LoginUrl
import app.web.WebViewHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import messages.OptInMessage
import messages.PublicMessage
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Instant

/** The site's API jobs, through ApiSequencer as the app calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ApiSequencerTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val newRequests = MutableSharedFlow<NewRequest>()
    private val pageStates = MutableSharedFlow<WebViewHost>()
    private val siteRequests = SiteRequestRepository()

    /** The device's location, or none. */
    private var fix: Location? = Location("test").apply { latitude = 52.2; longitude = 0.12 }
    private val locations = object : LocationProvider {
        override fun configureLocation(locationRequestConfig: app.location.LocationRequestConfig): Flow<LocationResult> =
            flowOf(fix?.let { LocationResult.Success(it) } ?: LocationResult.Failure(LocationError.Timeout))
    }

    @Before
    fun setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication())
        DeviceIdentity.deviceHeader = null
    }

    @After
    fun tearDown() = scope.cancel()

    private fun sequencer(): ApiSequencer {
        val context = RuntimeEnvironment.getApplication()
        val resources = ResourcesWrapper(context.resources)
        return ApiSequencer(
            context, scope, resources, ApiRequestRunner(ApiRequestHeaders()), locations, siteRequests,
            MutableStateFlow(LoginUrl("")), newRequests, pageStates,
            { config, ms -> LocationProviderLocationRepository(locations, config, ms) },
            ContentRequestErrorHandler(resources) { throw IllegalStateException() },
            { SharedPrefsCache(AppPreferencesProvider.INSTANCE) }, {}, { "" },
        )
    }

    /** Waits until [value] gives non-null, as work done on the sequencer's scope lands. */
    private fun <T> eventually(value: () -> T?): T = runBlocking {
        withTimeout(30_000) { while (value() == null) kotlinx.coroutines.delay(20) }
        value()!!
    }

    private fun <T> await(flow: Flow<T>, test: (T) -> Boolean): T = runBlocking { withTimeout(30_000) { flow.first(test) } }

    /** Asks hello about [url] as the start does, and waits for its payload. */
    private fun ApiSequencer.hello(url: String): ContentPayload {
        runBlocking { newRequests.subscriptionCount.first { it > 0 }; newRequests.emit(NewRequest(url)) }
        return await(messagingSource) { it?.appUrl == "$url/" }!!
    }

    @Test
    fun helloKeepsTheSessionAndItsDeviceHeader() {
        // The start posts its site before the sequencer listens.
        siteRequests.requests.tryEmit(SiteRequest(server.url, server.url))
        val sequencer = sequencer()
        val payload = await(sequencer.messagingSource) { it != null }!!

        val tabs = (payload.content as ContentSourceList).items.map { it.tabId }
        assertEquals(listOf("home", "news", "messaging"), tabs)
        assertEquals(listOf("tab_bar", "viewinsettings"), payload.json.get("capabilities").map { it.asText() })
        assertNotNull(DeviceIdentity.deviceHeader)
        val hashes = sequencer.generalApiResponse.value as ApiResult.SuccessResult
        assertNotNull(hashes.userMenuApiHash)
        val kept = sequencer.preferences
        assertEquals(payload, eventually { kept.getValue("helloResponseJson") { ContentPayload.Parser.parse(JsonHelper.parse(it)) } })
        assertEquals(false, sequencer.loadingState.value)
        assertEquals(hashes, eventually { kept.getValue("generalApiResponseKey") { ApiRequests.parseResponse(it) { it }.result } })
    }

    @Test
    fun helloRetriesOnceWithAFreshLocationOnCode9() {
        val payload = sequencer().hello(server.url + "/campus")

        assertEquals(52.2, payload.json.get("location").get("lat").asDouble(), 0.0)
    }

    @Test
    fun helloErrorReachesTheCallerAsServerError() {
        fix = null
        val sequencer = sequencer()
        val errors = sequencer.helloError
        runBlocking {
            val error = async(Dispatchers.IO) { withTimeout(30_000) { errors.first { it != null } } }
            newRequests.subscriptionCount.first { it > 0 }
            newRequests.emit(NewRequest(server.url + "/campus"))
            assertEquals(ServerError(9, "Location needed", "This site needs your location."), error.await())
        }
    }

    @Test
    fun locateSiteGivesTheSummaryAndNamedPlaces() {
        val sequencer = sequencer()
        sequencer.hello(server.url)

        val response = runBlocking { sequencer.respondToLocationRequest(LocateSiteRequest(null)) }!!

        assertEquals("You are near Library.", response.summary)
        val places = sequencer.namedLocations()
        assertEquals(listOf("library", "stadium"), places.map { it.name })
        assertEquals(12.5f, places[1].coordinates!!.altitude!!, 0f)
    }

    @Test
    fun sitesAreKeptAndASiteSwitchLoadsTheOtherSite() {
        val sequencer = sequencer()
        sequencer.hello(server.url)
        val sites = await(sequencer.sitesConfigs) { it != null }!!
        assertEquals("campus", sites.sites.first { it.slot == "2" }.contentBranchName)

        runBlocking { siteRequests.requests.emit(SiteRequest(server.url + "/campus", server.url + "/campus")) }
        await(sequencer.messagingSource) { it?.appUrl == server.url + "/campus/" }

        assertEquals(sites, await(sequencer().sitesConfigs) { it != null })
    }

    @Test
    fun siteConfigGivesTheThemeWithTheAppsColoursWhereAKeyIsMissing() {
        val sequencer = sequencer()
        sequencer.hello(server.url)
        val config = await(sequencer.siteConfig) { it != null }!!
        assertEquals(0xFF12355B.toInt(), config.siteTheme.topNavigationBarTheme.backgroundColor)
        assertEquals(17, config.siteTheme.baseFontSize)
        assertEquals(listOf("home", "news"), config.navigationGroupLinks.keys.toList())
        assertTrue(config.siteHomeHasTopNavBar)

        runBlocking { siteRequests.requests.emit(SiteRequest(server.url + "/campus", server.url + "/campus")) }
        val campus = await(sequencer.siteConfig) { it != null && it.siteTheme.baseFontSize != config.siteTheme.baseFontSize }!!.siteTheme

        assertEquals(0xFF1E3A5F.toInt(), campus.topNavigationBarTheme.backgroundColor)
        assertEquals(16, campus.baseFontSize)
    }

    @Test
    fun menusAreFetchedAgainWhenTheirHashChanges() {
        java.net.URL(server.url + "/logout").readText()
        val sequencer = sequencer()
        sequencer.hello(server.url)
        val menus = await(sequencer.menus) { it != null }!!
        assertEquals(listOf("Explore", "Support"), menus.navigationMenu!!.menuSections.map { it.title })
        assertEquals("filter", menus.navigationMenu!!.searchInput.name)
        assertEquals(null, menus.userMenu!!.displayName)

        java.net.URL(server.url + "/login?username=ada").readText()
        runBlocking { pageStates.emit(WebViewHost("garlelix://page/statechange?url=" + java.net.URLEncoder.encode(server.url + "/news", "UTF-8"))) }

        assertEquals("Ada", await(sequencer.menus) { it?.userMenu?.displayName != null }!!.userMenu!!.displayName)
    }

    @Test
    fun aLoginRequestGivesTheLoginStatusOfTheReturnApi() {
        java.net.URL(server.url + "/login?username=ada").readText()
        val sequencer = sequencer()

        sequencer.loginEvents.value = LoginRequest(server.url + "/tordelor/login.json", null)

        val status = await(sequencer.loginStatus) { it != null }!!
        assertTrue(status.isSignedIn())
        assertEquals("ada", status.username)
    }

    @Test
    fun pushRegistrationSendsTheDeviceToken() {
        val sequencer = sequencer()
        sequencer.hello(server.url)
        val params = ApiRequests.MessagingRequestParams("token-1", "app", "device", "key")

        val registered = runBlocking { sequencer.registerForMessaging(params) }!!
        assertTrue(registered.result is ApiResult.SuccessResult)
        assertEquals(1, JsonHelper.parse(registered.response!!).get("response").get("registrations").asInt())
        val unregistered = runBlocking { sequencer.unregisterFromMessaging(params) }!!
        assertEquals(0, JsonHelper.parse(unregistered.response!!).get("response").get("registrations").asInt())
    }

    @Test
    fun messagesAreFetchedAndParsed() {
        val sequencer = sequencer()
        sequencer.hello(server.url)
        val repository = CommunicateRepository(sequencer.communicateConfig, ApiClient.getClient()::communicateGetRequest)

        val messages = runBlocking { repository.messages() }!!.messages

        val optIn = messages[0] as OptInMessage
        assertEquals(listOf("top", "inbox"), optIn.bannerLocations)
        assertEquals("general", optIn.containingChannel.channelId)
        val public = messages[1] as PublicMessage
        assertEquals(Instant.parse("2024-06-01T12:30:00Z"), public.createdAt())
        assertEquals(Instant.parse("2024-12-31T23:59:59Z"), public.endAt)
        assertEquals(listOf("Students", "Staff"), public.personas.map { it.description })
        assertEquals("Open day", public.title())
    }

    companion object {
        private lateinit var server: SiteServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = SiteServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }
}
