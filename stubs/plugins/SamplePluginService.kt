package plugins

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.dependencies.EntryPointDependenciesImpl
import app.plugin.KgoUrlResult
import app.plugin.TordelorServicePluginBinder
import app.web.HttpRequestFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import plugin.PluginListener
import welbemex.tordelor.application.TordelorApplication

/**
 * Stand-in for a service plug-in (outside code): the application binds it at start and reaches it
 * through the binder it returns; it counts the host screens' starts it is told of, and answers each
 * native content request it is sent by asking the app to show the request's URL.
 */
class SamplePluginService : Service(), PluginListener {
    @JvmField
    var hostStarts = 0

    private var answers: Job? = null

    override fun onCreate() {
        super.onCreate()
        val host = TordelorApplication.instance.appServices as EntryPointDependenciesImpl
        val results = host.providePluginManager()
        answers = host.providePluginRequests()
            .onEach { request ->
                request.payload.arguments["url"]?.let { results.events.emit(KgoUrlResult(HttpRequestFactory.create(it))) }
            }
            .launchIn(results.coroutineScope)
    }

    override fun onDestroy() {
        answers?.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder = TordelorServicePluginBinder(this)

    override fun onHostStarted() {
        hostStarts++
    }
}
