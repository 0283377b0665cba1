package app.location

/** The location source that the container and the API sequencer build: a [location.LocationTimeProvider]. */
typealias LocationProviderLocationRepository = location.LocationTimeProvider
