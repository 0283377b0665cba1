/*
 * A no-argument callback that moves the content stack back one page through goBack.
 * Multi2UpdateToolbarJob hands it to the drawer navigation action when more than one page is
 * stacked.
 */
package app.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.content.stack.ContentStack;

public final class Multi2DismissAction extends Lambda implements Function0 {
    public final ContentStack stack;

    public Multi2DismissAction(ContentStack contentStack) {
        super(0);
        this.stack = contentStack;
    }

    @Override
    public final Object invoke() {
        this.stack.goBack();
        return Unit.INSTANCE;
    }
}
