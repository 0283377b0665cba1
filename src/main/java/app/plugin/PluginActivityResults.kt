package app.plugin

import app.activity.ActivityResult
import app.web.HttpRequestFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * Hands an activity plug-in's answer on to the plug-in results: an activity started for a plug-in
 * URL (request code 45, PluginKgoUrlContentRequestHandler) that finishes with 111 and a "url" extra
 * (ActivityPluginTarget.returnResult) becomes a KgoUrlResult on [PluginEventBus.events], which
 * PluginResultHandler routes to the content. Other results are left to their own listeners.
 */
fun PluginEventBus.collectActivityResults(results: Flow<ActivityResult>): Job = results
    .filter { it.requestCode == 45 && it.resultCode == 111 }
    .mapNotNull { it.data?.getStringExtra("url") }
    .onEach { events.emit(KgoUrlResult(HttpRequestFactory.create(it))) }
    .launchIn(coroutineScope)
