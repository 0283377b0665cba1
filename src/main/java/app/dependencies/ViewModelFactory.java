/*
 * Zero-argument factory that creates a new ContentStackViewModel from the stack and navigation
 * handler captured at construction. Each call returns a separate instance, and all of them share
 * those two objects.
 */
package app.dependencies;

import app.content.NavigationRequestHandler;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.content.stack.ContentStack;
import viewmodels.ContentStackViewModel;

public final class ViewModelFactory extends Lambda<ContentStackViewModel> implements Function0<ContentStackViewModel> {
    public final ContentStack stack;
    public final NavigationRequestHandler handler;

    public ViewModelFactory(ContentStack contentStack, NavigationRequestHandler navigationRequestHandler) {
        super(0);
        this.stack = contentStack;
        this.handler = navigationRequestHandler;
    }

    @Override
    public final ContentStackViewModel invoke() {
        // A new instance per call, so a caller that needs one shared view model must hold on to
        // the result.
        return new ContentStackViewModel(this.stack, this.handler);
    }
}
