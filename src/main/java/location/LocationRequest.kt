package location

import app.location.LocationRequestConfig

/**
 * A location request as the location sources take it: the accuracy [priority], the least time in
 * milliseconds and distance in metres between updates, and how long in milliseconds to wait for a
 * fix. [LocationRequestConfig] is the request that the code builds.
 */
interface LocationRequest {
    val priority: LocationRequestConfig.Priority
    val minTime: Long
    val minDistance: Float
    val timeout: Long
}
