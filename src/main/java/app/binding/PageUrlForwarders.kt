package app.binding

import androidx.lifecycle.MediatorLiveData
import app.event.PageResult
import app.web.PageState

/** Sets the page's URL from its state, through [UrlUpdater]. */
class PageUrlForwarder(target: MediatorLiveData<String>) : (PageState?) -> Unit {
    private val updater = UrlUpdater(target)

    override fun invoke(state: PageState?) {
        updater.invoke(state)
    }
}

/** Sets the page's URL from a cached update's requested URL, through [TitleUpdater]. */
class UpdatedUrlForwarder(target: MediatorLiveData<String>) : (PageResult<String>) -> Unit {
    private val updater = TitleUpdater(target)

    override fun invoke(update: PageResult<String>) {
        updater.invoke(update)
    }
}
