/*
 * Click listener that sets the controller's action to OPEN_IN_EXTERNAL_BROWSER; the clicked view
 * is ignored.
 */
package app.binding;

import android.view.View;

public final class OpenInBrowserClickListener implements View.OnClickListener {
    /**
     * Controller whose actions value receives the request.
     */
    public final InternalBrowserController viewModel;

    public OpenInBrowserClickListener(InternalBrowserController controlViewModel) {
        this.viewModel = controlViewModel;
    }

    @Override
    public final void onClick(View v5) {
        InternalBrowserController viewModel = this.viewModel;
        viewModel.actions.setValue(InternalBrowserController.ControlAction.OPEN_IN_EXTERNAL_BROWSER);
    }
}
