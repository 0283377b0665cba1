/*
 * Applies an InternalBrowserControlTheme to the browser control bar each time a theme value
 * arrives. invoke makes a copy of this coroutine with the theme stored in controlTheme, then runs
 * its invokeSuspend. That body paints the root background and tints the back, forward, external
 * and refresh buttons, each with its own theme color and a background chosen by the theme's icon
 * style. The body has no suspension point, so each theme is applied synchronously.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.widget.ImageButton;

import java.util.Locale;

import app.browser.AppUtils;
import app.theme.InternalBrowserControlTheme;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.BrowserControlBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.InternalBrowserControlViewModelBinder$bind$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BrowserControlTintBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Theme for this run, set by create; it is unset on the instance built by the constructor
    // alone.
    public Object controlTheme;
    public final BrowserControlBinding $binding;

    public BrowserControlTintBinder(BrowserControlBinding binding, Continuation<? super BrowserControlTintBinder> continuation) {
        super(2, (Continuation) continuation);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        BrowserControlTintBinder browserControlTintBinderObj = new BrowserControlTintBinder(this.$binding, (Continuation) continuation);
        browserControlTintBinderObj.controlTheme = value;
        return (Continuation<Unit>) (Continuation) browserControlTintBinderObj;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((BrowserControlTintBinder) (Object) create((InternalBrowserControlTheme) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The cast relies on create having stored a theme, which invoke always does.
        InternalBrowserControlTheme theme = (InternalBrowserControlTheme) this.controlTheme;
        BrowserControlBinding browserControl = this.$binding;
        // The root takes the theme's background color directly, with no state list.
        browserControl.root.setBackgroundColor(theme.backgroundColor);
        String str = theme.iconStyle;
        // Lowercasing with a fixed English locale makes the match case-insensitive, so "Dark" or
        // "DARK" also give true; a null style gives false.
        String strLc = str != null ? str.toLowerCase(Locale.ENGLISH) : null;
        boolean isDark = Intrinsics.areEqual(strLc, "dark");
        // All four buttons follow one pattern: a color state list built from the button's own
        // theme color, then the shared dark-or-light background.
        ColorStateList clrState = AppUtils.createColorStateList(theme.backButtonColor);
        ImageButton btnBack = browserControl.backButton;
        btnBack.setImageTintList(clrState);
        AppUtils.setButtonBackground(btnBack, isDark);
        ColorStateList clrState2 = AppUtils.createColorStateList(theme.forwardButtonColor);
        ImageButton btnForward = browserControl.forwardButton;
        btnForward.setImageTintList(clrState2);
        AppUtils.setButtonBackground(btnForward, isDark);
        ColorStateList clrState3 = AppUtils.createColorStateList(theme.externalButtonColor);
        ImageButton btnExternal = browserControl.externalButton;
        btnExternal.setImageTintList(clrState3);
        AppUtils.setButtonBackground(btnExternal, isDark);
        ColorStateList clrState4 = AppUtils.createColorStateList(theme.refreshButtonColor);
        ImageButton btnRefresh = browserControl.refreshButton;
        btnRefresh.setImageTintList(clrState4);
        AppUtils.setButtonBackground(btnRefresh, isDark);
        return Unit.INSTANCE;
    }
}
