/*
 * Suspend block that combines a selected index with a list of images. It returns the image at that
 * index, or null when the index is outside the list.
 */
package app.content;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$toolbarImage$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageLoader extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Integer index;
    public List images;

    public ToolbarImageLoader(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Integer index = this.index;
        List list = this.images;
        // A null index throws here. For example, on a three-item list index 2 gives the third
        // item, while index 3 or -1 gives null.
        Intrinsics.checkNotNull(index);
        return CollectionsKt.getOrNull(list, index);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Integer num = (Integer) obj;
        List list = (List) obj2;
        Continuation continuation = (Continuation) obj3;
        // Each call builds a new instance with arity 3 and runs it at once, so separate calls
        // never share the index and list fields.
        ToolbarImageLoader toolbarImageLoader = new ToolbarImageLoader(3, continuation);
        toolbarImageLoader.index = num;
        toolbarImageLoader.images = list;
        return toolbarImageLoader.invokeSuspend(Unit.INSTANCE);
    }
}
