package app.usermenu

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.UserMenuApiResponse
import app.api.VersionModel
import app.binding.FooterTheme
import app.binding.MenuFooterViewModel
import app.binding.ThemedMenuFooter
import app.viewbinding.BinderRegistry
import com.morganstanleysample.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext
import theme.Theme
import ui.binding.RecyclerViewBinding
import kotlin.coroutines.Continuation

/**
 * Shows the user menu: a popup list over the toolbar with the menu's headings and links, the
 * navigation menu's footer as its header when there is one, and a close row. A link closes the
 * menu and goes to the presenter's link callback; the close row, or a tap outside, closes it.
 * The list is bound through the binder that the BinderRegistry holds for UserMenuViewModel, in a
 * scope that ends when the popup closes.
 *
 * UserMenuRefreshAction launches it as a coroutine block on the presenter's scope; the trailing
 * continuation argument of its constructor is not read.
 */
class UserMenuPresentJob(
    private val presenter: UserMenuPresenter,
    private val footer: VersionModel?,
    private val menu: UserMenuApiResponse,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = suspendCoroutineUninterceptedOrReturn<AppCompatActivity> { presenter.fetchUserMenu.invoke(it) }
        withContext(Dispatchers.Main) { show(activity) }
    }

    private fun show(activity: AppCompatActivity) {
        val theme = presenter.themeProvider.invoke() ?: Theme.Factory.createDefault(presenter.resourceProvider)
        val list = LayoutInflater.from(activity)
            .inflate(R.layout.user_menu_view_model, FrameLayout(activity), false) as RecyclerView
        val window = PopupWindow(list, list.layoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val menuScope = CoroutineScope(presenter.coroutineScope.coroutineContext + Job() + Dispatchers.Main)
        window.setOnDismissListener { menuScope.cancel() }
        @Suppress("UNCHECKED_CAST")
        val dismiss = { presenter.coroutineScope.launch(Dispatchers.Main, block = DismissPopupJob(window, null) as suspend CoroutineScope.() -> Unit) }
        val header = footer?.let {
            val colors = FooterTheme(theme.dividerColor, theme.textColor, theme.footerTextColor)
            MenuFooterViewModel(ThemedMenuFooter(it, colors)) { host -> window.dismiss(); presenter.onLinkSelected.invoke(host) }
        }
        val viewModel = UserMenuViewModel(
            presenter.resourceProvider, menu, theme, true, presenter.onMenuLinkClicked,
            { dismiss(); Unit }, header,
        )
        val registry = presenter.menuService.value as BinderRegistry
        registry.bindings.getValue(UserMenuViewModel::class.java).invoke().bind(menuScope, RecyclerViewBinding(list), viewModel)
        val anchor = activity.findViewById<View>(R.id.toolbar) ?: activity.window.decorView
        window.showAsDropDown(anchor, 0, 0, Gravity.END)
    }
}
