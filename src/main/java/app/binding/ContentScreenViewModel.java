/*
 * View model with one LiveData for the current page's view model, empty until set.
 */
package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ContentScreenViewModel extends ViewModel {

    public final MutableLiveData<ViewModel> pageState = new MutableLiveData<>();
}
