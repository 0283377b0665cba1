package plugins

import app.dependencies.EntryPointDependenciesImpl
import app.plugin.KgoUrlResult
import app.web.HttpRequestFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import welbemex.tordelor.application.TordelorApplication

/**
 * Part of the sample service plug-in (outside code, SamplePluginService): answers each native
 * content request that the app sends its plug-in services by asking the app to show the request's
 * URL, on the app's plug-in results. Runs until the returned job is cancelled.
 */
fun answerPluginRequests(): Job {
    val host = TordelorApplication.instance.appServices as EntryPointDependenciesImpl
    val results = host.providePluginManager()
    return host.providePluginRequests()
        .onEach { request ->
            request.payload.arguments["url"]?.let { results.events.emit(KgoUrlResult(HttpRequestFactory.create(it))) }
        }
        .launchIn(results.coroutineScope)
}
