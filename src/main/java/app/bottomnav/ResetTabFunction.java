/*
 * Acts as a Kotlin function reference bound to a BottomTabViewModel. Each call takes a
 * MenuItemViewModel and posts a ResetTab carrying the item's id to the view model's resetTab, the
 * same effect as onClickSelectedMenuItem.
 */
package app.bottomnav;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import ui.menu.MenuItemViewModel;

public final class ResetTabFunction extends FunctionReferenceImpl implements Function1 {
    public ResetTabFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    public final Object invoke(Object item) {
        MenuItemViewModel p1 = (MenuItemViewModel) item;
        // A null item fails here with an exception naming parameter "p0".
        Intrinsics.checkNotNullParameter(p1, "p0");
        // The bound receiver must be a BottomTabViewModel, or this cast throws.
        BottomTabViewModel receiver = (BottomTabViewModel) this.receiver;
        // Calling getClass() throws at this point if the receiver is null.
        receiver.getClass();
        // Calling LiveData.setValue is required on the main thread, so this function must be
        // invoked from there.
        receiver.resetTab.setValue(new ResetTab(p1.id));
        return Unit.INSTANCE;
    }

}
