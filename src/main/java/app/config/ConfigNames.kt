package app.config

/** A change of the settings store: its stored configuration before and after. */
data class ConfigChanged(val old: Map<String, *>, val new: Map<String, *>)
