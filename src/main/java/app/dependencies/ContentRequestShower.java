/*
 * Bound function reference that forwards a ContentRequest to the receiver's ModalPresenter.show
 * and returns Unit. The receiver, owner class, name and signature come from the constructor.
 */
package app.dependencies;

import app.content.ContentRequest;
import content.modal.ModalPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

public final class ContentRequestShower extends FunctionReference implements Function1 {
    public ContentRequestShower(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ContentRequest contentRequest = (ContentRequest) obj;
        Intrinsics.checkNotNullParameter(contentRequest, "p0");
        ((ModalPresenter) this.receiver).show(contentRequest);
        return Unit.INSTANCE;
    }
}
