package app.content

/** What the main screen's back goes to. */
interface NavigationHandler : BackHandler

/**
 * Back on the main screen: a page's full-screen view (a video) closes first; else the tabs go
 * back (the tab's own history, then the first tab). False when neither took it, so the screen
 * closes.
 */
class CompositeNavigationHandler(
    private val tabContentController: ContentController,
    private val contentPipelineController: BackHandler,
) : NavigationHandler {
    override fun handleBack(): Boolean =
        tabContentController.hideFullScreen() || contentPipelineController.handleBack()
}
