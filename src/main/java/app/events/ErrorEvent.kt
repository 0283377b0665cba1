package app.events

/** A page that failed to load, at [url]. */
class ErrorEvent(@JvmField val url: String?)
