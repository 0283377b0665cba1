/*
 * Places a view into a container chosen at call time: each call asks the provider for the
 * container and clears it. It then either adds the given view and shows the container or, for a
 * null view, hides it.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActivityCallback extends Lambda implements Function1 {

    public final BrowserSessionModel viewGroupBinder;

    public final Function0<ViewGroup> viewGroupProvider;

    public ActivityCallback(BrowserSessionModel viewGroupBinder, Function0<? extends ViewGroup> function0) {
        super(1);
        this.viewGroupBinder = viewGroupBinder;
        this.viewGroupProvider = (Function0<ViewGroup>) function0;
    }

    @Override
    public final Object invoke(Object activity) {
        View view = (View) activity;
        ViewGroup viewGroup = this.viewGroupProvider.invoke();
        this.viewGroupBinder.getClass();
        // With no container nothing happens, and the view stays unattached.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            if (view != null) {
                viewGroup.addView(view);
                viewGroup.setVisibility(0);
            } else {
                viewGroup.setVisibility(8);
            }
        }
        return Unit.INSTANCE;
    }
}
