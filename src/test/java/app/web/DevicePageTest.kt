/*
 * Drives the app's device page through the application's real container. open shows a content
 * request through the content presenter. showTop waits for the single registered dialog and the
 * top of its stack, prepares that request through the pipeline and loads it into a fresh screen
 * model. The tests then call the page's web view client or chrome client with hand-built requests,
 * as WebView would, and wait for the results: in the page's alert live data, on the stack, in the
 * started activities or in the captured Timber log. A local SiteServer serves the pages and is
 * closed after each test.
 */
package app.web

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.app.Activity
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
import app.activity.TordelorBaseActivity
import app.api.ApiResult
import app.api.SiteServer
import app.bridge.DefaultHandler
import app.binding.ContentScreenViewModel
import app.binding.WebContentViewModel
import app.content.ContentRequest2
import app.dependencies.EntryPointHolder
import app.request.RequestOptions
import app.tordelor.web.ContentWebChromeClient
import kotlinx.coroutines.runBlocking
import modal.ModalState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber

/**
 * The stand-in site's device page (stubs/site-server, /device/) as the app shows it: opened by the
 * application's container (its content presenter, stack, handler chain and request runner), the
 * page's web view client takes the page's calls and form posts into the stack's chain.
 */
@RunWith(RobolectricTestRunner::class)
class DevicePageTest {
    /**
     * Gives Robolectric a screen of the base activity type to build; the device command test calls
     * its onActivityResult directly.
     */
    class Screen : TordelorBaseActivity()

    private val app = RuntimeEnvironment.getApplication()
    private val server = SiteServer()
    /**
     * Synchronised because the tree is planted globally, and logging can come from the chain's
     * background threads as well as from the main one.
     */
    private val logged = java.util.Collections.synchronizedList(mutableListOf<Pair<Int, String>>())
    /**
     * Records each log as a priority and message pair, so tests can assert an exact pair such as
     * WARN with the console line.
     */
    private val log = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logged += priority to message
        }
    }
    /**
     * The getter reads the holder on each access, so it returns the current instance's registry.
     */
    private val registry: ModalState get() = EntryPointHolder.instance.getMessages()
    private lateinit var screen: Screen

    @Before
    fun setUp() {
        screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        Timber.plant(log)
    }

    @After
    fun tearDown() {
        Timber.uproot(log)
        server.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] (the container's chain runs off the main thread too), at most 30 s. */
    private fun <T> await(done: () -> T?): T {
        // 600 rounds of idle, check and a 50 ms sleep make up the 30 s. After that, done() is
        // asked once more, and a null fails the test through !!.
        repeat(600) { idle(); done()?.let { return it }; Thread.sleep(50) }
        return done()!!
    }

    /** Opens [path] of the stand-in site as the container's content presenter does, and returns the page shown. */
    private fun open(path: String): WebContentViewModel {
        EntryPointHolder.instance.contentPresenter.show(request(server.url + path))
        // Idling lets the presenter's posted work run before the stack is read.
        idle()
        return showTop()
    }

    /** Loads the top of the dialog's stack as the dialog does, and returns the page shown. */
    private fun showTop(): WebContentViewModel {
        // singleOrNull stays null until exactly one dialog's dependencies are registered, so
        // polling continues while there are none or several.
        val dependencies = await { registry.registryMap.values.singleOrNull() }
        val top = await { dependencies.contentStack.listFlow.value.lastOrNull() }
        val screen = ContentScreenViewModel()
        runBlocking {
            // The top request is prepared into an entry and loaded into the new screen model. The
            // three trailing lambdas are fixed answers to the loader's callbacks.
            val entry = dependencies.pipeline.prepare(top)
            dependencies.contentLoader.load(entry, screen, dependencies.contentStack, { true }, { null }) {}
        }
        idle()
        // The loaded page state is cast to a web page; any other page type fails the test here.
        return screen.pageState.value as WebContentViewModel
    }

    private fun request(url: String) =
        ContentRequest2(HttpRequestFactory.create(url)!!, RequestOptions(url, null, null, false, 0))

    /** A request of the page's web view, as WebView gives it to its client. */
    private fun webRequest(url: String, method: String = "GET", headers: Map<String, String> = emptyMap()) =
        object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            // Every request is for the main frame, is not a redirect, and carries a gesture, as a
            // user's tap would.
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

        // true means the client handled the bridge link itself instead of letting the web view
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(view, webRequest(links.getValue("dialog/alert"))))
        // The alert opens a dialog; pressing its positive button produces the answer whose button
        // index 0 is checked below.
        await { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull() }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The effects of these calls are checked only through the log and the stack size below.
        for (call in listOf("ready", "log", "navigation", "page/statechange")) client.shouldOverrideUrlLoading(view, webRequest(links.getValue(call)))

        val answer = await { page.webViewModel.alertLiveData.value }
        assertEquals(2, answer.callbackId)
        assertEquals(0, answer.result!!.getInt("button"))
        assertTrue(logged.contains(Log.WARN to "device page"))
        // The page's calls are the app's (navigation opens its link in the tabs): none became a page of the stack.
        assertEquals(1, registry.registryMap.values.single().contentStack.listFlow.value.size)
    }

    @Test
    fun thePagesDeviceCommandsOpenTheirAppsAndTheAnswersComeBackToThePage() {
        val page = open("/device/")
        val client = page.webViewModel.webViewClient.value as ContentWebViewClient
        val links = bridgeLinks(page).associateBy { Uri.parse(it).host + Uri.parse(it).path }
        val started = mutableListOf<Intent>()

        // Each command starts one activity for a result. Feeding back a cancelled or OK result
        // must produce an answer whose callback id matches the link's callback query parameter.
        for ((call, result) in listOf("dialog/share" to Activity.RESULT_CANCELED, "people/add" to Activity.RESULT_OK, "calendar/add" to Activity.RESULT_CANCELED)) {
            client.shouldOverrideUrlLoading(WebView(app), webRequest(links.getValue(call)))
            val intent = await { shadowOf(screen).nextStartedActivityForResult }
            // The app's screen hands the activity's result on through the application.
            screen.onActivityResult(intent.requestCode, result, null)
            started += intent.intent
            // Waits for this link's own answer, so an earlier command's answer is not mistaken for
            // it.
            await { page.webViewModel.alertLiveData.value?.takeIf { it.callbackId == Uri.parse(links.getValue(call)).getQueryParameter("callback")!!.toInt() } }
        }
        client.shouldOverrideUrlLoading(WebView(app), webRequest(links.getValue("dialog/dance")))
        // dialog/dance has no handler. Its answer has callback id 6 and carries the UNSUPPORTED
        // error code.
        val unknown = await { page.webViewModel.alertLiveData.value?.takeIf { it.callbackId == 6 } }

        // Share opens a chooser, people/add opens the contacts insert screen, and calendar/add
        // opens an insert on calendar events.
        assertEquals(listOf(Intent.ACTION_CHOOSER, ContactsContract.Intents.Insert.ACTION, Intent.ACTION_INSERT), started.map { it.action })
        assertEquals("Ada Lovelace", started[1].getStringExtra(ContactsContract.Intents.Insert.NAME))
        assertEquals(CalendarContract.Events.CONTENT_URI, started[2].data)
        assertEquals(DefaultHandler.UNSUPPORTED, unknown.error!!.code)
    }

    @Test
    fun aPageStateChangeAsksHelloOfTheAddressThatThePageNames() {
        // The server is signed in by a plain GET before the page opens, and its hello.json then
        // gives the login hash expected back.
        java.net.URL(server.url + "/login?username=pagestate").readText()
        val loginHash = JSONObject(java.net.URL(server.url + "/tordelor/hello.json").readText()).getString("loginHash")
        val page = open("/device/")
        val client = page.webViewModel.webViewClient.value as ContentWebViewClient

        client.shouldOverrideUrlLoading(WebView(app), webRequest(bridgeLinks(page).single { it.startsWith("garlelix://page/statechange") }))

        val sequencer = EntryPointHolder.instance.apiRepository
        // Waits until the repository's general answer is a success whose login hash equals the
        // server's.
        assertEquals(loginHash, await { (sequencer.generalApiResponse.value as? ApiResult.SuccessResult)?.loginHash?.takeIf { it == loginHash } })
    }

    @Test
    fun thePagesChromeAllowsItsLocationLogsItsConsoleOpensNoWindowAndTheBridgeReportsTheFix() {
        val page = open("/device/")
        val chrome = page.webViewModel.webChromeClient.value as ContentWebChromeClient
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location permission is granted and the network provider enabled before the prompt and
        // the fix are asked for.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val allowed = mutableListOf<Boolean>()

        chrome.onGeolocationPermissionsShowPrompt(server.url, GeolocationPermissions.Callback { _, allow, _ -> allowed += allow })
        // true means the chrome handled the message. It is logged at WARN in the form: message --
        // From line N of source.
        assertTrue(chrome.onConsoleMessage(ConsoleMessage("map ready", "device.js", 7, ConsoleMessage.MessageLevel.WARNING)))
        // false: the page may not open a new window.
        assertFalse(chrome.onCreateWindow(WebView(app), false, true, null))
        val whereAmI = bridgeLinks(page).single { it.startsWith("garlelix://geolocation") }
        (page.webViewModel.webViewClient.value as ContentWebViewClient).shouldOverrideUrlLoading(WebView(app), webRequest(whereAmI))
        // Simulating the location inside the poll keeps sending the fix until the bridge's answer
        // appears, whenever its listener starts.
        val fix = await {
            shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
                latitude = 51.75
                longitude = -1.25
                accuracy = 15f
                time = System.currentTimeMillis()
            })
            page.webViewModel.alertLiveData.value
        }

        assertEquals(listOf(true), allowed)
        assertTrue(logged.contains(Log.WARN to "map ready -- From line 7 of device.js"))
        assertEquals(3, fix.callbackId)
        assertEquals(51.75, fix.result!!.getDouble("latitude"), 0.0)
    }

    @Test
    fun aLinksPlusInItsQueryIsFollowedAsASpace() {
        val page = open("/device/")
        val client = page.webViewModel.webViewClient.value as ContentWebViewClient
        // The client also takes a plain site link, which becomes the stack's second request rather
        // than a load in the web view.
        assertTrue(client.shouldOverrideUrlLoading(WebView(app), webRequest(server.url + "/news/?q=a+b")))

        val followed = await { registry.registryMap.values.single().contentStack.listFlow.value.getOrNull(1) } as ContentRequest2
        assertEquals("a b", Uri.parse(followed.options.url).getQueryParameter("q"))
    }

    @Test
    fun aPostedFormIsReplayedNativelyAndItsAnswerShownOnTheStack() {
        val page = open("/device/")
        val client = page.webViewModel.webViewClient.value as ContentWebViewClient
        val form = server.url + "/device/form"
        // The page's interception script reports the form's fields before the web view posts it.
        page.webViewModel.navigatorBinding.value!!.bridge
            .request("POST", form, """{"name":"Ann Lee","tags[]":"[\"a\",\"b c\"]"}""", "multipart/form-data", false)

        // The web view's own POST to the same address is intercepted and answered with 204. The
        // fields reported above are encoded with the header's boundary and pushed onto the stack
        // as a native POST.
        val response = client.shouldInterceptRequest(
            WebView(app), webRequest(form, "POST", mapOf("Content-Type" to "multipart/form-data; boundary=XyZ", "Referer" to server.url + "/device/")),
        )!!
        idle()

        assertEquals(204, response.statusCode)
        val stack = registry.registryMap.values.single().contentStack
        val posted = await { stack.listFlow.value.getOrNull(1) } as ContentRequest2
        assertEquals("POST", posted.options.method)
        // Loading the new top shows the server's answer, which lists each received field with one
        // item per value.
        val answer = showTop().webViewModel.siteInfo.data!!
        assertTrue(answer, answer.contains("<li>name=Ann Lee</li><li>tags[]=a</li><li>tags[]=b c</li>"))
    }

    @Test
    fun aFormWithAFileIsLeftToTheWebView() {
        val page = open("/device/")
        val client = page.webViewModel.webViewClient.value as ContentWebViewClient
        val form = server.url + "/device/form"
        // The last argument true marks the form as having a file, so the client returns null and
        // leaves the post to the web view.
        page.webViewModel.navigatorBinding.value!!.bridge.request("POST", form, """{"name":"Ann"}""", "multipart/form-data", true)

        assertNull(client.shouldInterceptRequest(WebView(app), webRequest(form, "POST")))
    }
}
