/*
 * Sets the navigation menu root's background from each theme value it receives, falling back to a
 * color resource when the theme is null. invoke makes a copy through create, which stores the
 * theme in a field, then runs invokeSuspend on that copy, which reads the field. The binding is
 * fixed at construction and shared by every copy.
 */
package app.binding;

import android.content.res.Resources;
import android.view.View;

import com.morganstanleysample.app.R;

import app.theme.NavigationMenuTheme;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ui.binding.NavigationMenuBinding;

/**
 * Set correct background color to the navigation menu
 */
@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.NavigationMenuViewModelBinder$bind$1", f = "NavigationMenuViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuBackgroundCoroutine extends SuspendLambda implements Function2<NavigationMenuTheme, Continuation<? super Unit>, Object> {
    public final NavigationMenuBinding binding;

    // Set only on copies made by create; stays null on the template instance.
    public NavigationMenuTheme theme;

    public NavigationMenuBackgroundCoroutine(NavigationMenuBinding navigationMenuBinding, Continuation<? super NavigationMenuBackgroundCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.binding = navigationMenuBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        NavigationMenuBackgroundCoroutine navigationMenuViewModelBinder = new NavigationMenuBackgroundCoroutine(this.binding, (Continuation) continuation);
        // The argument is the emitted theme; it is kept in a field because invokeSuspend's own
        // parameter carries the resume result, not the theme.
        navigationMenuViewModelBinder.theme = (NavigationMenuTheme) obj;
        return (Continuation<Unit>) (Continuation) navigationMenuViewModelBinder;
    }

    @Override
    public final Object invoke(NavigationMenuTheme theme, Continuation<? super Unit> continuation) {
        return ((NavigationMenuBackgroundCoroutine) (Object) create(theme, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int navigationMenuBackgroundColor;
        Resources resources;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the result passed in holds a failure; normally the body runs to the end
        // without suspending.
        ResultKt.throwOnFailure(obj);
        NavigationMenuTheme theme = this.theme;
        View root = this.binding.rootView;

        // Example: a present theme gives its linkBackgroundColor; a null theme gives the
        // defaultNavmenuBackgroundColor resource, read with no Resources.Theme.
        if (theme != null) {
            navigationMenuBackgroundColor = theme.linkBackgroundColor;
        } else {
            resources = root.getResources();
            navigationMenuBackgroundColor = resources.getColor(R.color.defaultNavmenuBackgroundColor, null);
        }

        // Applied on every emission, so a later null theme resets the background to the default
        // color.
        root.setBackgroundColor(navigationMenuBackgroundColor);
        return Unit.INSTANCE;
    }
}
