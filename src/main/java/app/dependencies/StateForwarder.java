/*
 * Hands each ContentRequest it receives to the content displayer that the dependencies object
 * returns at that moment.
 */
package app.dependencies;

import app.content.ContentRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StateForwarder extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl this$0;

    public StateForwarder(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentRequest contentRequest = (ContentRequest) obj;
        // A null request throws before the displayer is fetched, so it is never displayed.
        Intrinsics.checkNotNullParameter(contentRequest, "it");
        this.this$0.getContentDisplayer().display(contentRequest);
        return Unit.INSTANCE;
    }
}
