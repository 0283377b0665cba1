/*
 * Writes a new successful general API result into the session controller's generalApiResponse,
 * replacing the old value. ApiHashHeaderHandler calls it after merging header hashes.
 */
package app.dependencies;

import app.api.ApiResult;
import app.api.ApiSequencer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GeneralApiResponseUpdater extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl this$0;

    public GeneralApiResponseUpdater(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult.SuccessResult successResult = (ApiResult.SuccessResult) obj;
        // A null argument throws before the session controller is touched; an argument that is not
        // a SuccessResult has already failed at the cast above.
        Intrinsics.checkNotNullParameter(successResult, "newGeneralApiResponse");
        ApiSequencer sessionController = this.this$0.getSessionController();
        sessionController.getClass();
        sessionController.generalApiResponse.setValue(successResult);
        return Unit.INSTANCE;
    }
}
