/*
 * Merges four toolbar inputs, the resolved navigation action, the menu item list, the theme and
 * the has-action flag, into one ToolbarConfiguration for FlowKt.combine in
 * ToolbarViewModelBinder.bind. invoke stores the values in a new instance's fields and calls
 * invokeSuspend at once, which rebuilds the configuration from them without suspending.
 */
package toolbar;

import app.theme.ToolbarTheme;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.tordelor.toolbar.ToolbarViewModelBinder$bind$5", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarConfigurationCombiner extends SuspendLambda
        implements Function5<NavigationAction, List<? extends MenuItemViewModel>, ToolbarTheme, Boolean, Continuation<? super ToolbarViewModelBinder.ToolbarConfiguration>, Object> {
    public NavigationAction L$0;
    public List L$1;
    public ToolbarTheme L$2;
    public boolean I$0;

    // The arity argument is 5, four values plus the continuation; bind passes 5 with a null
    // continuation.
    public ToolbarConfigurationCombiner(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final ToolbarViewModelBinder.ToolbarConfiguration invoke(NavigationAction navigationAction, List<? extends MenuItemViewModel> list, ToolbarTheme toolbarTheme, Boolean showNavigationButton, Continuation<? super ToolbarViewModelBinder.ToolbarConfiguration> continuation) {
        // Unboxing here throws if the flag arrives as null.
        boolean z = showNavigationButton;
        // A new instance per call keeps each combination's inputs in its own fields.
        ToolbarConfigurationCombiner toolbarConfigurationCombiner = new ToolbarConfigurationCombiner(5, (Continuation) continuation);
        toolbarConfigurationCombiner.L$0 = navigationAction;
        toolbarConfigurationCombiner.L$1 = list;
        toolbarConfigurationCombiner.L$2 = toolbarTheme;
        toolbarConfigurationCombiner.I$0 = z;
        return (ToolbarViewModelBinder.ToolbarConfiguration) toolbarConfigurationCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        NavigationAction navigationAction = this.L$0;
        List list = this.L$1;
        ToolbarTheme toolbarTheme = this.L$2;
        boolean z = this.I$0;
        // Only the list is checked; a null action or theme passes into the configuration, whose
        // equals and hashCode handle both.
        Intrinsics.checkNotNull(list);
        return new ToolbarViewModelBinder.ToolbarConfiguration(navigationAction, list, toolbarTheme, z);
    }
}
