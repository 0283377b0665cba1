package app.model

/** A place that the site offers to choose from: its key, a title to show and where it is. */
data class NamedLocation(
    val name: String,
    val title: String?,
    val coordinates: Coordinates?,
) {
    data class Coordinates(val latitude: Double, val longitude: Double, val altitude: Float?)
}
