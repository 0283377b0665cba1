package app.tordelor.web

/** Follows the screen's lifecycle for a page's web view: resumes, pauses and ends it. */
interface WebController {
    fun onStart()

    fun onStop()

    fun onDestroy()
}

/** The controller of a page whose web view is not bound yet: nothing to do. */
object NoWebController : WebController {
    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {}
}
