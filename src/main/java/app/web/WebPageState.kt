package app.web

/**
 * What the internal browser's controls show of a page: its [title], how far it has loaded
 * ([progress], 0 to 100) and whether it can be reloaded ([reloadVisible]).
 */
data class WebPageState(
    val title: String?,
    val progress: Int,
    val reloadVisible: Boolean,
)
