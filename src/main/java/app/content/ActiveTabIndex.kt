package app.content

import androidx.lifecycle.MutableLiveData

/**
 * The index of the active tab, as the content initializer publishes it (ActivePipelineIndexUpdater).
 * Each index set on [state] is shown selected in every one of [views] (the tabbed content, the tab
 * bar) that doesn't show it yet, so their observers see real changes only. Set on the main thread.
 */
class ActiveTabIndex(private vararg val views: MutableLiveData<Int>) {
    @JvmField
    val state: MutableLiveData<Int> = object : MutableLiveData<Int>() {
        override fun setValue(value: Int?) {
            super.setValue(value)
            views.filter { it.value != value }.forEach { it.value = value }
        }
    }
}
