package app.site

import kotlinx.coroutines.flow.MutableSharedFlow

/** A site of the sites API: the slot it is switched to by, and its content branch. */
data class Site(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val url: String?,
    @JvmField val slot: String?,
    @JvmField val contentBranchName: String?,
)

/** A group of sites of the sites API. */
data class SiteGroup(@JvmField val id: String, @JvmField val title: String?)

/**
 * A request to load the site at [url] (the app asks its hello API). [url2] is the URL the request
 * came from.
 */
open class SiteRequest(val url: String, val url2: String)

/**
 * A switch to the site whose content branch is [branch], showing [target] (a path on that site)
 * there. The API sequencer asks the hello API of the site the sites list gives for [branch]
 * (the container's siteSwitchRequests resolves it).
 */
class SiteSwitchRequest(val branch: String, val target: String) : SiteRequest(target, branch)

/**
 * Where site requests are posted; the API sequencer loads each site asked for. The last request is
 * replayed, so the start's request (the site of the app's config), posted before the sequencer
 * listens, is not lost.
 */
class SiteRequestRepository {
    val requests = MutableSharedFlow<SiteRequest>(replay = 1, extraBufferCapacity = 8)
}
