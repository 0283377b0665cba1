/*
 * Empty ViewModel subclass that adds no state or behavior.
 */
package app.binding;

import androidx.lifecycle.ViewModel;

public final class BindingViewModel extends ViewModel {
}
