/*
 * Handles each new list of item view models: the loading indicator is shown while the list is
 * empty and hidden otherwise, then the list goes to the adapter. invoke copies this lambda through
 * create, storing the list in a field, and runs invokeSuspend on the copy. The binding and adapter
 * are fixed at construction and shared by every copy.
 */
package app.binding;

import android.view.View;

import androidx.lifecycle.ViewModel;

import app.recycler.ViewModelAdapter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ui.binding.NavigationMenuBinding;

import java.util.List;

/**
 * Shows the loading indicator while the menu list is empty and passes the list to the adapter
 */
@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.NavigationMenuViewModelBinder$bind$2", f = "NavigationMenuViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuLoadingCoroutine extends SuspendLambda implements Function2<List<? extends ViewModel>, Continuation<? super Unit>, Object> {

    public final NavigationMenuBinding binding;
    public final ViewModelAdapter adapter;

    // Held as Object and cast back to List in invokeSuspend; null on the template instance.
    public Object list;

    public NavigationMenuLoadingCoroutine(NavigationMenuBinding bnding, ViewModelAdapter viewModelAdapter, Continuation<? super NavigationMenuLoadingCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.binding = bnding;
        this.adapter = viewModelAdapter;
    }

    @Override
    public final Continuation<Unit> create(Object list, Continuation<?> completion) {
        NavigationMenuLoadingCoroutine navigationMenuViewModelBinder = new NavigationMenuLoadingCoroutine(this.binding, this.adapter, (Continuation) completion);
        navigationMenuViewModelBinder.list = list;

        return (Continuation<Unit>) (Continuation) navigationMenuViewModelBinder;
    }

    @Override
    public final Object invoke(List<? extends ViewModel> list, Continuation<? super Unit> continuation) {
        NavigationMenuLoadingCoroutine coroutine = (NavigationMenuLoadingCoroutine) (Object) create(list, continuation);

        Object value = Unit.INSTANCE;
        return coroutine.invokeSuspend(value);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);
        // isEmpty is called on this list, so a null list would throw; emitted lists must be
        // non-null.
        List list = (List) this.list;

        View navigationMenuLoadingIndicator = this.binding.loadingIndicator;

        // 0 and 8 are View.VISIBLE and View.GONE: an empty list shows the indicator, while a list
        // of two items hides it and frees its space.
        int visibility = list.isEmpty() ? 0 : 8;
        navigationMenuLoadingIndicator.setVisibility(visibility);

        // The list is submitted even when empty, so the adapter drops old rows while the indicator
        // shows.
        adapter.submitList(list);

        return Unit.INSTANCE;
    }

}
