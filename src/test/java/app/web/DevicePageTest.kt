package app.web

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.api.SiteServer
import app.binding.BrowserSessionModel
import app.binding.ContentScreenViewModel
import app.binding.WebContentViewModel
import app.content.ContentRequest2
import app.content.ContentRequestHandlerPair
import app.content.ContentRequestRunner
import app.content.NavigationRequestHandler
import app.content.error.ContentRequestErrorHandler
import app.content.handler.CompositeContentRequestHandler
import app.content.pipeline.ContentPipeline
import app.content.stack.ContentRequestViewModelLookup
import app.content.stack.ContentStack
import app.content.web.WebContentStackRequestHandler
import app.garlelix.GarleLixLogRequestHandler
import app.garlelix.GarleLixNavigationRequestHandler
import app.garlelix.GarleLixReadyRequestHandler
import app.garlelix.LocationGarleLixContentRequestHandler
import app.garlelix.PageStateChangeGarleLixContentRequestHandler
import app.handler.ContentRequestHandler
import app.host.HostActivity
import app.location.BestServiceLocationProvider
import app.location.LocationPermissionRequester
import app.message.TransientMessageHelper
import app.navigation.CompositeResolver
import app.navigation.CurrentPageResolver
import app.navigation.FallbackResolver
import app.navigation.MessageSender
import app.navigation.NoneResolver
import app.navigation.ScriptBridgeFactory
import app.navigation.SiteResolver
import app.navigation.UrlOpener
import app.request.RequestOptions
import app.resources.ResourcesWrapper
import app.tordelor.web.ContentWebChromeClient
import app.tordelor.web.TordelorJavaScriptWebBridge
import content.modal.ModalPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import modal.ModalState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber

/**
 * The stand-in site's device page (stubs/site-server, /device/) as the app shows it: a page of the
 * content stack, put together by the request runner, whose web view client takes the page's bridge
 * links and form posts into the stack's chain, built as the container builds it.
 */
@RunWith(RobolectricTestRunner::class)
class DevicePageTest {
    class Screen : HostActivity()

    private val app = RuntimeEnvironment.getApplication()
    private val server = SiteServer()
    private val scope = CoroutineScope(Dispatchers.Main)
    private val stackScope = CoroutineScope(Dispatchers.Unconfined)
    private val monitor = ActivityLifecycleMonitor()
    private val activityResults = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 8)
    private val pageStates = MutableSharedFlow<WebViewHost>()
    private val opened = mutableListOf<WebViewHost>()
    private val logged = mutableListOf<Pair<Int, String>>()
    private val log = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logged += priority to message
        }
    }
    private val registry = ModalState()
    private lateinit var runner: ContentRequestRunner

    @Before
    fun setUp() {
        app.registerActivityLifecycleCallbacks(monitor)
        Robolectric.buildActivity(Screen::class.java).setup()
        Timber.plant(log)
    }

    @After
    fun tearDown() {
        Timber.uproot(log)
        scope.cancel()
        stackScope.cancel()
        server.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The page handlers of the container's web chain, then the stack for pages. */
    private fun chain(stack: ContentStack): ContentRequestHandlerPair {
        val navigator = NavigationRequestHandler()
        val locationProvider = BestServiceLocationProvider(LocationPermissionRequester(app, monitor, activityResults), monitor::getActivity)
        val handlers = CompositeContentRequestHandler(
            listOf<ContentRequestHandler>(
                WebContentStackRequestHandler(stack, navigator),
                CompositeContentRequestHandler(
                    listOf<ContentRequestHandler>(
                        GarleLixReadyRequestHandler(),
                        GarleLixNavigationRequestHandler { opened += it },
                        GarleLixLogRequestHandler(),
                        PageStateChangeGarleLixContentRequestHandler(scope, pageStates),
                        LocationGarleLixContentRequestHandler(scope, locationProvider, monitor::getActivity),
                    ),
                ),
            ),
        )
        return ContentRequestHandlerPair(handlers, navigator)
    }

    /** Opens [path] of the stand-in site in a stack of its own and returns the page shown. */
    private fun open(path: String): WebContentViewModel {
        val stacks = ContentPipeline(stackScope, { isModal, tag ->
            ContentStack(stackScope, CompositeResolver(listOf(CurrentPageResolver(isModal), SiteResolver(), NoneResolver(), FallbackResolver())), tag)
                .also { it.createPipeline = ::chain }
        }, { null }, { null }, null, null, { null })
        val session = BrowserSessionModel(
            scope, ResourcesWrapper(app.resources), monitor, activityResults, TransientMessageHelper(monitor), emptyFlow<Any>(),
            MutableSharedFlow<Any>(), MutableSharedFlow<Any>(), UrlOpener { }, ScriptBridgeFactory { pageScope, answer ->
                TordelorJavaScriptWebBridge(pageScope, activityResults, answer::invoke, monitor::getActivity)
            }, MessageSender { _, _ -> Unit }, MutableSharedFlow<Any>(),
        )
        runner = ContentRequestRunner(session, ContentRequestErrorHandler(ResourcesWrapper(app.resources), monitor::getActivity))
        ModalPresenter(stackScope, registry, emptyFlow(), null, { null }, stacks, runner, ContentRequestViewModelLookup(stackScope))
            .show(request(server.url + path))
        return showTop()
    }

    /** Loads the top of the dialog's stack as the dialog does, and returns the page shown. */
    private fun showTop(): WebContentViewModel {
        val dependencies = registry.registryMap.values.single()
        val screen = ContentScreenViewModel()
        runBlocking {
            val entry = dependencies.pipeline.prepare(dependencies.contentStack.listFlow.value.last())
            dependencies.contentLoader.load(entry, screen, dependencies.contentStack, { true }, { null }) {}
        }
        idle()
        return screen.pageState.value as WebContentViewModel
    }

    private fun request(url: String) =
        ContentRequest2(HttpRequestFactory.create(url)!!, RequestOptions(url, null, null, false, 0))

    /** A request of the page's web view, as WebView gives it to its client. */
    private fun webRequest(url: String, method: String = "GET", headers: Map<String, String> = emptyMap()) =
        object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = method
            override fun getRequestHeaders() = headers
        }

    /** The garlelix:// links of the page's HTML, in order. */
    private fun bridgeLinks(page: WebContentViewModel): List<String> =
        Regex("href=\"(garlelix://[^\"]*)\"").findAll(page.webViewModel.siteInfo.data!!).map { it.groupValues[1].replace("&amp;", "&") }.toList()

    @Test
    fun thePagesCallsReachTheirHandlersAndTheBridgesAnswerComesBackToThePage() {
        val page = open("/device/")
        val client = page.webViewModel.webViewClient.value as ContentWebViewClient
        val view = WebView(app)
        val links = bridgeLinks(page).associateBy { Uri.parse(it).host + Uri.parse(it).path }
        val changes = mutableListOf<WebViewHost>()
        scope.launch { pageStates.collect { changes += it } }
        idle()

        assertTrue(client.shouldOverrideUrlLoading(view, webRequest(links.getValue("dialog/alert"))))
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        for (call in listOf("ready", "log", "navigation", "page/statechange")) client.shouldOverrideUrlLoading(view, webRequest(links.getValue(call)))
        idle()

        val answer = page.webViewModel.alertLiveData.value!!
        assertEquals(2, answer.callbackId)
        assertEquals(0, answer.result!!.getInt("button"))
        assertTrue(logged.contains(Log.WARN to "device page"))
        assertEquals(listOf(server.url + "/news/"), opened.map { it.url })
        assertEquals(server.url + "/device/?page=2", changes.single().getParameter("url"))
        // The page's calls are the app's: none became a page of the stack.
        assertEquals(1, registry.registryMap.values.single().contentStack.listFlow.value.size)
    }

    @Test
    fun thePagesChromeAllowsItsLocationLogsItsConsoleOpensNoWindowAndTheBridgeReportsTheFix() {
        val page = open("/device/")
        val chrome = page.webViewModel.webChromeClient.value as ContentWebChromeClient
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val allowed = mutableListOf<Boolean>()

        chrome.onGeolocationPermissionsShowPrompt(server.url, GeolocationPermissions.Callback { _, allow, _ -> allowed += allow })
        assertTrue(chrome.onConsoleMessage(ConsoleMessage("map ready", "device.js", 7, ConsoleMessage.MessageLevel.WARNING)))
        assertFalse(chrome.onCreateWindow(WebView(app), false, true, null))
        val whereAmI = bridgeLinks(page).single { it.startsWith("garlelix://geolocation") }
        (page.webViewModel.webViewClient.value as ContentWebViewClient).shouldOverrideUrlLoading(WebView(app), webRequest(whereAmI))
        idle()
        shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 51.75
            longitude = -1.25
            accuracy = 15f
            time = System.currentTimeMillis()
        })
        idle()

        assertEquals(listOf(true), allowed)
        assertTrue(logged.contains(Log.WARN to "map ready -- From line 7 of device.js"))
        val fix = page.webViewModel.alertLiveData.value!!
        assertEquals(3, fix.callbackId)
        assertEquals(51.75, fix.result!!.getDouble("latitude"), 0.0)
    }

    @Test
    fun aPostedFormIsReplayedNativelyAndItsAnswerShownOnTheStack() {
        val page = open("/device/")
        val client = page.webViewModel.webViewClient.value as ContentWebViewClient
        val form = server.url + "/device/form"
        // The page's interception script reports the form's fields before the web view posts it.
        page.webViewModel.navigatorBinding.value!!.bridge
            .request("POST", form, """{"name":"Ann Lee","tags[]":"[\"a\",\"b c\"]"}""", "multipart/form-data", false)

        val response = client.shouldInterceptRequest(
            WebView(app), webRequest(form, "POST", mapOf("Content-Type" to "multipart/form-data; boundary=XyZ", "Referer" to server.url + "/device/")),
        )!!
        idle()

        assertEquals(204, response.statusCode)
        val posted = registry.registryMap.values.single().contentStack.listFlow.value.last() as ContentRequest2
        assertEquals("POST", posted.options.method)
        val answer = showTop().webViewModel.siteInfo.data!!
        assertTrue(answer, answer.contains("<li>name=Ann Lee</li><li>tags[]=a</li><li>tags[]=b c</li>"))
    }

    @Test
    fun aFormWithAFileIsLeftToTheWebView() {
        val page = open("/device/")
        val client = page.webViewModel.webViewClient.value as ContentWebViewClient
        val form = server.url + "/device/form"
        page.webViewModel.navigatorBinding.value!!.bridge.request("POST", form, """{"name":"Ann"}""", "multipart/form-data", true)

        assertNull(client.shouldInterceptRequest(WebView(app), webRequest(form, "POST")))
    }
}
