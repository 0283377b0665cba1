/*
 * Maps a ContentStack to a content presenter through
 * EntryPointDependenciesImpl.createContentPresenter. It also hands over a callback bound to the
 * modal presenter's show method, so requests sent through that callback are shown modally.
 */
package app.dependencies;

import app.content.stack.ContentStack;
import content.modal.ModalPresenter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContentDisplayHandler extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl viewModel;

    public ContentDisplayHandler(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        viewModel = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentStack contentStack = (ContentStack) obj;
        Intrinsics.checkNotNullParameter(contentStack, "it");
        EntryPointDependenciesImpl entryPointDependenciesImpl = viewModel;
        // The presenter is read on each invocation, so the callback binds to whatever
        // getContentDisplayer returns at that moment.
        ModalPresenter modalPresenter = entryPointDependenciesImpl.getContentDisplayer();
        return EntryPointDependenciesImpl.createContentPresenter(entryPointDependenciesImpl, contentStack, new ContentRequestShower(1, modalPresenter, ModalPresenter.class, "show", "show(Lmodolabs/tordelor/content/ContentRequest;)V", 0));
    }
}
