/*
 * On each PageContent, launches a coroutine in the view model's coroutineScope that runs
 * RegisterCallbacksSecondAction for that page. It returns Unit without waiting for the result.
 */
package app.dependencies;

import app.page.PageContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NavigationLauncher extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl viewModel;

    public NavigationLauncher(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        viewModel = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        PageContent pageContent = (PageContent) obj;
        Intrinsics.checkNotNullParameter(pageContent, "it");
        EntryPointDependenciesImpl entryPointDependenciesImpl = viewModel;
        // The scope's own context applies, and DEFAULT start schedules the work immediately.
        BuildersKt.launch(entryPointDependenciesImpl.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterCallbacksSecondAction(entryPointDependenciesImpl, pageContent, null));
        return Unit.INSTANCE;
    }
}
