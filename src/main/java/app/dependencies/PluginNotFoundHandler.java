/*
 * Reacts to a content request that was not handled by showing a short toast when the reason is a
 * missing plugin. The toast goes through a ToastShower bound to the view model's context.
 */
package app.dependencies;

import app.content.pipeline.ContentRequestResult;
import app.content.pipeline.NavigationBlockReason;
import com.morganstanleysample.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PluginNotFoundHandler extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl viewModel;

    public PluginNotFoundHandler(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        viewModel = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentRequestResult.NotHandled notHandled = (ContentRequestResult.NotHandled) obj;
        Intrinsics.checkNotNullParameter(notHandled, "it");
        // Built on every call even when no toast ends up shown.
        ToastShower toastShower = new ToastShower(1, viewModel, EntryPointDependenciesImpl.class, "showToast", "showToast(I)V", 0);
        NavigationBlockReason.None noReason = NavigationBlockReason.None.INSTANCE;
        NavigationBlockReason navigationBlockReason = notHandled.reason;
        // Only a missing plugin is reported to the user
        if (!Intrinsics.areEqual(navigationBlockReason, noReason)) {
            if (!Intrinsics.areEqual(navigationBlockReason, NavigationBlockReason.UnableToGetActivity.INSTANCE)) {
                if (!Intrinsics.areEqual(navigationBlockReason, NavigationBlockReason.UnableToOpenNativeUrl.INSTANCE)) {
                    if (!Intrinsics.areEqual(navigationBlockReason, NavigationBlockReason.LoginAlreadyShowing.INSTANCE)) {
                        if (!Intrinsics.areEqual(navigationBlockReason, NavigationBlockReason.MalformedNativeSchemeUrl.INSTANCE)) {
                            if (!Intrinsics.areEqual(navigationBlockReason, NavigationBlockReason.WebViewScopeCancelled.INSTANCE)) {
                                if (Intrinsics.areEqual(navigationBlockReason, NavigationBlockReason.PluginNotFound.INSTANCE)) {
                                    toastShower.invoke(R.string.plugin_not_found_message);
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
