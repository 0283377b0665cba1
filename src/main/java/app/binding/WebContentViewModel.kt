/*
 * Groups a page's web view model, its browser control model and its content source. Whether the
 * app's own browser and controls are used is fixed once, from the source's parameters.
 */
package app.binding

import app.binding.InternalBrowserController as ControlViewModel

import androidx.lifecycle.ViewModel
import app.web.WebViewHost as ContentSource
import kotlinx.coroutines.CoroutineScope

class WebContentViewModel(
    val webViewModel: WebViewViewModel,
    val webContentModel: ControlViewModel,
    val contentSource: ContentSource): ViewModel() {

    val useNativeBrowser = with(contentSource) {
        // False when the source has no parameters; otherwise true unless the parameter equals that
        // value exactly.
        hasParameters() && parameter("_kgourl_nativebrowser") != "internal_page"
    }

    var bindingScope: CoroutineScope? = null

    /** The browser controls show under pages that the app opens in its own browser. */
    @JvmField
    val showBrowserControl: Boolean = useNativeBrowser

    /**
     * Only webViewModel and contentSource decide equality and the hash, so instances differing
     * only in control model or bindingScope are equal.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (javaClass != other?.javaClass) return false


        other as WebContentViewModel

        if (webViewModel != other.webViewModel) return false
        if (contentSource != other.contentSource) return false

        return true
    }

    override fun hashCode(): Int {
        var result = webViewModel.hashCode()
        result = 31 * result + contentSource.hashCode()
        return result
    }

}
