package tordelor.login

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.api.SiteServer
import app.content.AuthSuccessLoginNotRequired
import app.content.ContentRequest2
import app.content.LoginStarted
import app.content.LoginWorkflowResult
import app.content.Logout
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.web.WebViewHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.morganstanleysample.app.R
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import welbemex.tordelor.activity.LoginActivity
import welbemex.tordelor.activity.ModuleActivity
import welbemex.tordelor.activity.TabLoginActivity
import welbemex.tordelor.login.EncryptServiceV23

/**
 * The login job from the start, as a user drives it on a site of the test's own (its pages and
 * root differ from the stand-in's data; its root is no page): the user menu's sign-in and sign-out,
 * on the site's form in the app's dialog or in the device's browser (which the test plays: it
 * fetches what the browser tab is sent to, and the system hands its return to LoginActivity), and
 * the kept token behind the biometric prompt.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFromStartTest {
    private val server = SiteServer()
    private val elsewhere = server.url.replace("127.0.0.1", "localhost")
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: ModuleActivity
    private lateinit var container: EntryPointDependenciesImpl
    private val states = mutableListOf<LoginWorkflowResult>()

    @After
    fun tearDown() {
        server.close()
        ShadowBiometricPrompt.reset()
        EntryPointHolder.instance = null
        GlobalContext.stopKoin()
    }

    /**
     * Starts the app on the test's site: two tabs (start, sport), a library page, one user (ada),
     * and the user menu's sign-in and sign-out on the site's server ("") or on another host. Its
     * pages link to its sign-in, and to its own sign-out, which ends the session on the site only.
     */
    private fun start(signIn: String = "", signOut: String = "") {
        val file = File(server.data, "main.json")
        val site = JSONObject(file.readText())
        site.put("pages", JSONObject().put("start", "Start").put("library", "Library").put("sport", "Sport"))
        site.put("users", JSONArray().put("ada"))
        site.put("appLinks", JSONObject().put("Sign in", "${server.url}/login?_kgologin_action=login&_kgologin_authority=main")
            .put("End session", "${server.url}/logout"))
        fun tab(id: String) = JSONObject().put("url", "/$id/").put("title", id).put("tabId", id).put("icon", "home")
        site.getJSONObject("hello").put("url", "/start/").put("content", JSONArray().put(tab("start")).put(tab("sport")))
        site.getJSONObject("userMenu").getJSONArray("sections").getJSONObject(0).put("links", JSONArray()
            .put(JSONObject().put("key", "_tordelor_login_login").put("title", "Sign in")
                .put("url", "$signIn/login?_kgologin_action=login&_kgologin_authority=main"))
            .put(JSONObject().put("key", "_tordelor_login_logout").put("title", "Sign out")
                .put("url", "$signOut/logout?_kgologin_action=logout&_kgologin_authority=main")))
        file.writeText(site.toString())
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        container = EntryPointHolder.instance as EntryPointDependenciesImpl
        waitFor("the start page") { page("Start") != null }
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Unconfined) {
            container.provideMainContentController().loginWorkflowState.collect { if (it != null) states += it }
        }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The paths of the pages on tab [index]'s stack. */
    private fun tab(index: Int) = container.getContentPipeline().state.value.pipelines[index].pipelineContext.listFlow.value
        .map { (it as ContentRequest2).options.url.removePrefix(server.url) }

    private fun dialog() = (activity.supportFragmentManager.findFragmentByTag("content_dialog") as? DialogFragment)?.dialog

    /** The web view (of the dialog, else of the screen) that shows the page headed [heading]. */
    private fun page(heading: String): WebView? {
        fun find(view: View): WebView? = when (view) {
            is WebView -> view.takeIf { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<h1>$heading</h1>") == true }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return listOfNotNull(dialog()?.window?.decorView, activity.window.decorView).firstNotNullOfOrNull(::find)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The user opens the toolbar's user menu and taps its row [title]. */
    private fun userMenu(title: String) {
        val before = shadowOf(app).latestPopupWindow
        val bar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        waitFor("the user item") { bar.menu.size() > 0 }
        bar.menu.performIdentifierAction(bar.menu.getItem(0).itemId, 0)
        waitFor("the user menu") { shadowOf(app).latestPopupWindow.let { it !== before && it.isShowing } }
        val list = shadowOf(app).latestPopupWindow.contentView as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 800)
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }
            .findViewById<View>(R.id.user_menu_section_link_container)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The address a browser goes to when [name] is typed into the sign-in form of [html] (at [base]) and sent. */
    private fun sent(html: String, base: String, name: String): String {
        val action = Regex("<form action=\"([^\"]*)\"").find(html)!!.groupValues[1]
        val fields = Regex("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">").findAll(html)
            .map { it.groupValues[1] to it.groupValues[2].replace("&amp;", "&") } + ("username" to name)
        return URI(base).resolve(action).toString() + "?" +
            fields.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }
    }

    /** The user types [name] into the form that [view] shows and sends it: the web view follows the form's address. */
    private fun submit(view: WebView, name: String) =
        shadowOf(view).lastLoadDataWithBaseURL.let { follow(view, sent(it.data, it.baseUrl, name)) }

    /** The user taps the link [title] of the page that [view] shows. */
    private fun tap(view: WebView, title: String) =
        follow(view, Regex("href=\"([^\"]*)\">$title<").find(shadowOf(view).lastLoadDataWithBaseURL.data)!!.groupValues[1].replace("&amp;", "&"))

    private fun follow(view: WebView, address: String) {
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(address)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    /**
     * The browser tab that the app starts (TabLoginActivity, request 30) opens its address in the
     * device's browser, where the user sends [name] on the sign-in form (if one shows); the browser
     * hands the site's return to the app as the system resolves it.
     */
    private fun inTheBrowser(name: String?) {
        var tab: Intent? = null
        waitFor("the browser tab") { shadowOf(activity).nextStartedActivityForResult?.also { tab = it.intent; assertEquals(30, it.requestCode) } != null }
        assertEquals(TabLoginActivity::class.java.name, tab!!.component!!.className)
        val colour = runBlocking { container.contentStackFlow.first().topNavigationBarTheme!!.backgroundColor }
        assertEquals(colour, tab!!.getSerializableExtra("top_navigation_bar_theme_background_color"))
        Robolectric.buildActivity(TabLoginActivity::class.java, tab).setup()
        val address = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }.dataString!!
        fun open(url: String) = (URL(url).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        var answer = open(address)
        if (name != null) answer = open(sent(answer.inputStream.reader().readText(), address, name))
        val intent = Intent.parseUri(answer.getHeaderField("Location"), Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE)
        intent.setClassName(app, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
    }

    /** No "Something went wrong" shows. */
    private fun noError() = ShadowDialog.getShownDialogs().none {
        it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == app.getString(R.string.generic_error_page_title)
    }

    private fun bar() = activity.findViewById<Toolbar>(R.id.toolbar)!!

    /** The user picks the second tab (sport) on the tab bar. */
    private fun secondTab() {
        activity.findViewById<View>(R.id.bottom_navigation)!!
            .let { it as? BottomNavigationView ?: (it as ViewGroup).getChildAt(0) as BottomNavigationView }.selectedItemId = 1
        waitFor("the second tab") { container.getContentPipeline().state.value.activePipelineIndex == 1 }
    }

    /** The user signs in on the site's form from the user menu and says Yes to keeping the token behind the prompt. */
    private fun signInKeepingTheToken() {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).apply { setIsKeyguardSecure(true); setIsDeviceSecure(true) }
        userMenu("Sign in")
        waitFor("the sign-in form") { page("Sign in") != null }
        submit(page("Sign in")!!, "ada")
        waitFor("the opt-in") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val service = generateSequence { shadowOf(app).nextStartedService }.first { it.component!!.className == EncryptServiceV23::class.java.name }
        Robolectric.buildService(EncryptServiceV23::class.java, service).create().startCommand(0, 1)
        assertNotNull(keptToken())
        waitFor("the dialog closed") { dialog()?.isShowing != true }
    }

    /**
     * On the start page the user follows the site's own sign-out (the session ends on the site, the
     * app keeps its token) and goes back to the start page.
     */
    private fun endTheSessionOnTheSite() {
        tap(page("Start")!!, "End session")
        waitFor("the site's sign-out") { page("Signed out") != null }
        assertNotNull(keptToken())
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the start page") { page("Start") != null }
    }


    private fun keptToken() = CachedTokenLoginKgoUrlContentRequestHandler.decryptToken(WebViewHost("$elsewhere/?_kgologin_authority=main"))

    @Test
    fun theSitesFormInTheDialogSignsInAndItsSignOutSignsOut() {
        start()
        // The first tab goes to its library page; the user picks the second tab.
        tap(page("Start")!!, "Library")
        waitFor("the library page") { tab(0) == listOf("/start/", "/library/") }
        secondTab()
        userMenu("Sign in")
        waitFor("the sign-in form") { page("Sign in") != null }
        // A wrong or empty name is refused by the form.
        for (name in listOf("", "eve")) {
            submit(page("Sign in")!!, name)
            waitFor("the form again") { page("Sign in")?.let { shadowOf(it).lastLoadDataWithBaseURL.data.contains("Wrong name.") } == true }
        }
        assertEquals(emptyList<LoginWorkflowResult>(), states)

        submit(page("Sign in")!!, "ada")
        waitFor("the login answer") { states.isNotEmpty() }
        val back = (states.single() as AuthSuccessLoginNotRequired).returnContentRequest as ContentRequest2
        assertEquals("${server.url}/sport/", back.options.url)
        waitFor("the dialog closed") { dialog()?.isShowing != true }
        // The other tab goes back to its root: its pages were loaded signed out.
        waitFor("the first tab's root") { tab(0) == listOf("/start/") }
        assertEquals(listOf("/sport/"), tab(1))

        userMenu("Sign out")
        waitFor("the sign-out") { states.last() is Logout }
        assertTrue(noError())
    }

    @Test
    fun aSignInInTheBrowserReturnsToThePageItStartedFrom() {
        start(signIn = elsewhere)
        // The user follows the start page's link to the library, below the tab's root.
        tap(page("Start")!!, "Library")
        waitFor("the library page") { tab(0) == listOf("/start/", "/library/") }

        userMenu("Sign in")
        inTheBrowser("ada")
        waitFor("the login answer") { states.isNotEmpty() }
        val back = (states.single() as AuthSuccessLoginNotRequired).returnContentRequest as ContentRequest2
        assertEquals("${server.url}/library/", back.options.url)
        waitFor("the library page again") { page("Library") != null }
        assertEquals(listOf("/start/", "/library/"), tab(0))
        assertTrue(noError())
    }

    @Test
    fun theKeptTokenSignsInBehindThePromptAndASignOutInTheBrowserDropsIt() {
        start(signOut = elsewhere)
        signInKeepingTheToken()
        val signedIn = states.toList()

        // The next sign-in asks for the biometric; a cancelled prompt changes nothing.
        userMenu("Sign in")
        waitFor("the prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        assertNull(dialog())
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancel")
        ShadowLooper.idleMainLooper()
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertEquals(signedIn, states)
        assertNotNull(keptToken())

        // The session ends on the site; the next page it serves leaves the user item without a user.
        endTheSessionOnTheSite()
        tap(page("Start")!!, "Library")
        waitFor("the library page") { page("Library") != null }
        waitFor("no user") { bar().menu.getItem(0).title.isNullOrEmpty() }
        val library = shadowOf(page("Library")!!).lastLoadDataWithBaseURL

        // Met, the user menu's sign-in signs in with the token; the user item shows the user at once, no page loaded.
        ShadowBiometricPrompt.reset()
        userMenu("Sign in")
        waitFor("the prompt again") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("the login answer") { states.size > signedIn.size + 1 }
        assertEquals(listOf(LoginStarted.instance), states.subList(signedIn.size, signedIn.size + 1))
        assertTrue(states.last() is AuthSuccessLoginNotRequired)
        waitFor("the user's name") { bar().menu.getItem(0).title == "Ada" }
        assertSame(library, shadowOf(page("Library")!!).lastLoadDataWithBaseURL)

        // A sign-out in the browser drops the kept token.
        userMenu("Sign out")
        inTheBrowser(null)
        waitFor("the sign-out") { states.last() is Logout }
        assertNull(keptToken())
    }

    @Test
    fun aPagesSignInLinkSignsInWithTheKeptTokenAndReturnsToThatPage() {
        start()
        signInKeepingTheToken()
        endTheSessionOnTheSite()
        val before = states.size
        val shown = shadowOf(page("Start")!!).lastLoadDataWithBaseURL
        // The start page's own sign-in link (the page gone back to) asks for the biometric; met, the
        // kept token signs in again (the site's session had ended) and the start page is loaded again.
        tap(page("Start")!!, "Sign in")
        waitFor("the prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("the login answer") { states.size > before + 1 }
        assertEquals(LoginStarted.instance, states[before])
        val back = (states.last() as AuthSuccessLoginNotRequired).returnContentRequest as ContentRequest2
        assertEquals("${server.url}/start/", back.options.url)
        waitFor("the start page again") { page("Start")?.let { shadowOf(it).lastLoadDataWithBaseURL !== shown } == true }
        assertEquals(listOf("/start/"), tab(0))
        assertNull(ShadowToast.getLatestToast())
        assertTrue(noError())
        // The sport tab, still at its root, was loaded again signed in: its page's links lead on.
        secondTab()
        waitFor("the sport page") { page("Sport") != null }
        tap(page("Sport")!!, "Library")
        waitFor("the sport tab's library page") { tab(1) == listOf("/sport/", "/library/") }
    }
}
