package app.location

/** The device's location sources under the name that the Kotlin code uses. */
typealias LocationProvider = location.LocationSource
