/*
 * Maps a ContentStack to a content presenter through
 * EntryPointDependenciesImpl.createContentPresenter. It passes null where ContentDisplayHandler
 * passes a modal-show callback.
 */
package app.dependencies;

import app.content.stack.ContentStack;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContentFlowHandler extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl viewModel;

    public ContentFlowHandler(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        viewModel = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentStack contentStack = (ContentStack) obj;
        // A null stack fails here, before any presenter is built.
        Intrinsics.checkNotNullParameter(contentStack, "it");
        return EntryPointDependenciesImpl.createContentPresenter(viewModel, contentStack, null);
    }
}
