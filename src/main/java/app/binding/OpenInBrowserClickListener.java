package app.binding;

import android.view.View;

/**
 * A click sends OPEN_IN_EXTERNAL_BROWSER to the view model's action field; the clicked view is
 * ignored.
 */
public final class OpenInBrowserClickListener implements View.OnClickListener {
    public final ControlViewModel viewModel;

    public OpenInBrowserClickListener(ControlViewModel controlViewModel) {
        this.viewModel = controlViewModel;
    }

    @Override
    public final void onClick(View v5) {
        ControlViewModel viewModel = this.viewModel;
        viewModel.action.setValue(ControlViewModel.Action.OPEN_IN_EXTERNAL_BROWSER);
    }
}
