/*
 * Prepares the splash screen when it is bound. It collects the system-bar insets of the root
 * layout in the given scope, so that SplashPaddingCollector can adjust the bottom padding. It also
 * starts the frame animation of the busy indicator's background.
 */
package app.binding;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.views.insets.SystemBarInsetsJob;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import ui.binding.HeaderImageBinding;

public final class SplashViewBinder implements ViewBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        HeaderImageBinding headerImageBinding = (HeaderImageBinding) viewBinding;
        BindingViewModel bindingViewModel = (BindingViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(headerImageBinding, "binding");
        Intrinsics.checkNotNullParameter(bindingViewModel, "viewModel");
        ConstraintLayout constraintLayout = headerImageBinding.root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        // Each insets emission reaches SplashPaddingCollector, which changes only the bottom
        // padding.
        ViewBindingUtilsKt.collectIn(FlowKt.callbackFlow(new SystemBarInsetsJob(constraintLayout, null)), coroutineScope, new SplashPaddingCollector(headerImageBinding, null));
        View view = headerImageBinding.image;
        Intrinsics.checkNotNullExpressionValue(view, "splashBusyBox");
        Drawable background = view.getBackground();
        // A background that is not an AnimationDrawable, or no background at all, becomes null and
        // is skipped, so the bind does not fail.
        AnimationDrawable animationDrawable = background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }
}
