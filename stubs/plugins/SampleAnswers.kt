package plugins

import app.dependencies.EntryPointDependenciesImpl
import app.login.AppConfig
import app.plugin.KgoUrlResult
import app.web.HttpRequestFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import welbemex.tordelor.application.TordelorApplication

/**
 * Part of the sample service plug-in (outside code, SamplePluginService): answers each native
 * content request that the app sends its plug-in services (its link, `...?page=events`) by asking
 * the app to show the page of the site in use that the link's `page` parameter names, on the app's
 * plug-in results; a link without one gets no answer. Runs until the returned job is cancelled.
 */
fun answerPluginRequests(): Job {
    val host = TordelorApplication.instance.appServices as EntryPointDependenciesImpl
    val results = host.providePluginManager()
    return host.providePluginRequests()
        .onEach { request ->
            HttpRequestFactory.create(request.payload.arguments["url"])?.getParameter("page")?.let { page ->
                results.events.emit(KgoUrlResult(HttpRequestFactory.create(AppConfig.currentUrl.trimEnd('/') + "/$page/")))
            }
        }
        .launchIn(results.coroutineScope)
}
