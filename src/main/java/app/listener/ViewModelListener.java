package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.WebViewViewModel;
import app.content.StackAction;

/**
 * The pull-to-refresh listener of a page's web view: a pull loads the page shown again, in place
 * of itself on the tab's stack.
 */
public final class ViewModelListener implements SwipeRefreshLayout.OnRefreshListener {

    public final WebViewViewModel viewModel;

    /**
     * Which of the binder's listeners this is; the web view binder's pull to refresh is 7.
     */
    public final int id;

    public ViewModelListener(WebViewViewModel viewModel, int id) {
        this.viewModel = viewModel;
        this.id = id;
    }

    /**
     * Reloads the current page (the view model falls back to the site's URL when it has none),
     * replacing the stack's head entry rather than adding one.
     */
    @Override
    public void onRefresh() {
        viewModel.loadUrl(null, StackAction.ReplaceStackHeadEntry.instance);
    }
}
