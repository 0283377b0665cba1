package config

import app.login.AppConfig

/**
 * Where a notification's tap leads when it names no page and the message center cannot be read.
 */
object UrlDefaults {
    /** The site chosen at run time (AppConfig's root server), which outranks the manifest's TordelorURL. */
    val defaultUrl: String?
        get() = AppConfig.getRootServer()
}
