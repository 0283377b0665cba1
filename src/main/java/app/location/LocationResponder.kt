package app.location

import app.api.ApiRequest
import app.content.ContentRequest2

/**
 * Where a location dialog's link goes: a content page to [contentCallback], a hello or locate-site
 * API call to [apiCallback].
 */
open class LocationResponder(
    @JvmField val contentCallback: (ContentRequest2) -> Unit,
    @JvmField val apiCallback: (ApiRequest) -> Unit
)
