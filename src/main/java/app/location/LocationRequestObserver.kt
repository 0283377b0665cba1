package app.location

import androidx.appcompat.app.AppCompatActivity
import app.api.LocateSiteRequest
import app.content.ContentRequest2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Answers the requests to locate the site: each of [locationRequests] is handed to [respond], which
 * locates the device and asks the site, once a screen is up to ask the user for the permission.
 * As the [LocationResponder] of a location dialog, it opens the dialog's content links with
 * [contentCallback] and hands its locate-site links to [respond] too.
 */
class LocationRequestObserver(
    locationRequests: Flow<LocateSiteRequest>,
    getActivity: suspend () -> AppCompatActivity,
    contentCallback: (ContentRequest2) -> Unit,
    respond: (LocateSiteRequest) -> Unit,
) : LocationResponder(contentCallback, { request -> (request as? LocateSiteRequest)?.let(respond) }) {
    init {
        // It lives as long as the container, which builds it once for the process.
        MainScope().launch {
            locationRequests.collect { request ->
                getActivity()
                respond(request)
            }
        }
    }
}
