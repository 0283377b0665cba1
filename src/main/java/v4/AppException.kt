package v4

/**
 * An error in the app's own set-up, such as a list row type that has no row configuration.
 */
class AppException(message: String) : RuntimeException(message)
