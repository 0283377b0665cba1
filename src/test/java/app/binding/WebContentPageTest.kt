package app.binding

import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.api.SiteServer
import app.content.ContentRequest2
import app.content.ContentRequestHandlerPair
import app.content.ContentRequestRunner
import app.content.NavigationRequestHandler
import app.content.error.ContentRequestErrorHandler
import app.content.handler.CompositeContentRequestHandler
import app.content.pipeline.ContentPipeline
import app.content.stack.ContentRequestViewModelLookup
import app.content.stack.ContentStack
import app.content.stack.PageEntry
import app.content.web.WebContentStackRequestHandler
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.message.TransientMessageHelper
import app.navigation.CompositeResolver
import app.navigation.CurrentPageResolver
import app.navigation.FallbackResolver
import app.navigation.MessageSender
import app.navigation.NoneResolver
import app.navigation.SiteResolver
import app.request.RequestOptions
import app.resources.ResourcesWrapper
import app.theme.BottomTabBarTheme
import app.theme.CommonMenuTheme
import app.theme.InternalBrowserControlTheme
import app.theme.NavigationMenuTheme
import app.theme.SiteTheme
import app.theme.ToolbarTheme
import app.web.HttpRequestFactory
import com.morganstanleysample.app.R
import content.modal.ModalPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.Theme
import welbemex.tordelor.application.TordelorApplication
import kotlin.coroutines.Continuation

/**
 * A site page shown as content: the modal presenter fetches it from the stand-in site server and
 * puts it on its dialog's screen, whose content area binds it through the binders the application
 * registers (content, web content, web view).
 */
@RunWith(RobolectricTestRunner::class)
class WebContentPageTest {

    private val scope = MainScope()
    private val server = SiteServer()

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun aSitePageLoadsInItsWebViewWithTheThemeAndItsDownloadAndScrollHooksWork() {
        val activity = Robolectric.setupActivity(AppCompatActivity::class.java)
        val dependencies = EntryPointHolder.getInstance(activity.application as TordelorApplication) as EntryPointDependenciesImpl
        val resources = ResourcesWrapper(activity.resources)
        val theme = siteTheme(resources)
        val downloads = mutableListOf<String>()
        val session = BrowserSessionModel(
            scope, dependencies.resourceProvider, dependencies.activityLifecycleMonitor, MutableSharedFlow<Any>(),
            TransientMessageHelper(dependencies.activityLifecycleMonitor), MutableStateFlow(theme),
            MutableSharedFlow<Any>(), MutableSharedFlow<Any>(), null, null,
            object : MessageSender {
                override fun invoke(url: String, continuation: Continuation<Unit>): Any {
                    downloads += url
                    return Unit
                }
            },
            null,
        )
        val lookup = ContentRequestViewModelLookup(scope)
        val presenter = ModalPresenter(
            scope, dependencies.messages, MutableStateFlow(theme), null, { activity },
            pipelines(scope),
            ContentRequestRunner(session, ContentRequestErrorHandler(resources) { error("the page failed to load") }),
            lookup,
        )
        val url = server.url + "/news/"
        presenter.show(ContentRequest2(HttpRequestFactory.create(url), RequestOptions(url, null, null, false, 0), null, null, null, 0))

        val webView = awaitWebView(activity)
        idle()
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals(url, page.baseUrl)
        assertTrue(page.data, page.data.contains("<h1>News</h1>"))
        assertEquals(theme.contentBackgroundColor, shadowOf(webView).backgroundColor)

        // A download the page starts goes to the session's download request.
        shadowOf(webView).downloadListener.onDownloadStart("${url}report.pdf", "agent", "attachment", "application/pdf", 10)
        idle()
        assertEquals(listOf("${url}report.pdf"), downloads)

        // Scroll to top puts the page back at its top.
        webView.scrollY = 300
        assertEquals(300, webView.scrollY)
        val viewModel = (lookup.viewModelsCache.value.values.single() as PageEntry).currentContent.webViewModel
        scope.launch { WebViewScrollToTopCoroutine(viewModel) }
        idle()
        assertEquals(0, webView.scrollY)
    }

    /** The pipelines' factory as the container builds it for modal content. */
    private fun pipelines(scope: CoroutineScope) = ContentPipeline(scope, { isModal, tag ->
        ContentStack(scope, CompositeResolver(listOf(CurrentPageResolver(isModal), SiteResolver(), NoneResolver(), FallbackResolver())), tag).apply {
            createPipeline = { stack ->
                val navigator = NavigationRequestHandler()
                ContentRequestHandlerPair(CompositeContentRequestHandler(listOf(WebContentStackRequestHandler(stack, navigator))), navigator)
            }
        }
    }, { null }, { null }, null, null, { null })

    /** The site's theme with a content background of its own. */
    private fun siteTheme(resources: ResourcesWrapper): SiteTheme {
        val menu = CommonMenuTheme.Factory.createDefault(resources, 16)
        return SiteTheme(
            0xFFF4EEDC.toInt(), 16,
            ToolbarTheme(0xFF1E3A5F.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), null),
            BottomTabBarTheme(-1, -4144960, -15374912, -7697782, -3198928, -1),
            Theme.Factory.createDefault(resources),
            NavigationMenuTheme(
                menu.headingPadding, menu.headingTextColor, menu.headingBackgroundColor, menu.linkBackgroundColor,
                menu.linkColor, menu.linkSelectedColor, menu.linkSecondaryColor, menu.footerTextColor, menu.linkTextSize,
                menu.linkSecondaryTextSize, menu.linkContainerPaddingIfIconVisible, menu.linkContainerPaddingIfIconNotVisible,
            ),
            InternalBrowserControlTheme(1, 2, 3, 4, 5, null),
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (at most 20 s) until the dialog's web view has been given its page. */
    private fun awaitWebView(activity: AppCompatActivity): WebView {
        repeat(200) {
            idle()
            val webView = activity.supportFragmentManager.findFragmentByTag("content_dialog")?.view?.findViewById<WebView>(R.id.web_view)
            if (webView != null && shadowOf(webView).lastLoadDataWithBaseURL != null) return webView
            Thread.sleep(100)
        }
        throw AssertionError("no page in the dialog's web view")
    }
}
