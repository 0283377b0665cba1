/*
 * Unbound two-argument reference that creates a view model from a content-stack entry, with the
 * continuation as its second argument. One shared instance is kept in INSTANCE.
 */
package app.dependencies;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.Intrinsics;
import nativecontent.NativeContentViewModelFactory;
import app.content.stack.ListEntry;
import app.content.stack.PageEntry;
import app.content.stack.StackEntry;
import kotlin.NoWhenBranchMatchedException;

public final class ViewModelCreator extends AdaptedFunctionReference implements Function2 {
    public static final ViewModelCreator INSTANCE = new ViewModelCreator(2, NativeContentViewModelFactory.class, "createViewModelFromNativeContentRequest",
            "createViewModelFromNativeContentRequest(Lmodolabs/tordelor/content/stack/ContentRequestViewModel;)Lmodolabs/tordelor/content/nativeviewmodels/NativeContentViewModel;",
            5);

    public ViewModelCreator(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        StackEntry stackEntry = (StackEntry) p0;
        Continuation continuation = (Continuation) p1;
        // A null entry fails here before any type check.
        Intrinsics.checkNotNullParameter(stackEntry, "contentRequestViewModel");
        if (stackEntry instanceof ListEntry) {
            ((ListEntry) stackEntry).request.getClass();
            throw null;
        }
        // Any entry type other than ListEntry or PageEntry throws NoWhenBranchMatchedException, so
        // new StackEntry subtypes must be handled here.
        if (!(stackEntry instanceof PageEntry)) {
            throw new NoWhenBranchMatchedException();
        }
        // A PageEntry yields null.
        return null;
    }
}
