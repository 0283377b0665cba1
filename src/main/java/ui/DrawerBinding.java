package ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.morganstanleysample.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerBinding {

    /**
     * Binds drawer open and close events to the dependencies. Binding the same layout again
     * replaces the earlier listener instead of adding a second one.
     */
    public static final void setDrawerOpenListener(DrawerLayout drawerLayout, Function1<? super Boolean, Unit> dependencies) {
        Intrinsics.checkNotNullParameter(drawerLayout, "drawerLayout");
        DrawerLayout.DrawerListener listener = new DrawerLayout.DrawerListener() {
            @Override
            public final void onDrawerSlide(View view, float slideOffset) {
                Intrinsics.checkNotNullParameter(view, "drawerView");
            }

            @Override
            public final void onDrawerStateChanged(int newState) {
            }

            @Override
            public final void onDrawerOpened(View view) {
                Intrinsics.checkNotNullParameter(view, "drawerView");
                // Opened reports the drawer as open and closed as closed; slide and state changes
                // report nothing.
                dependencies.invoke(true);
            }

            @Override
            public final void onDrawerClosed(View view) {
                Intrinsics.checkNotNullParameter(view, "drawerView");
                dependencies.invoke(false);
            }
        };

        Object oldListener = drawerLayout.getTag(R.id.drawerOpenListener);
        // The tag keeps the current listener so a later binding can replace it
        drawerLayout.setTag(R.id.drawerOpenListener, listener);
        // The listener found in the tag is removed from the drawer's listeners before the new one
        // is added, so events are never delivered twice.
        DrawerLayout.DrawerListener prevFunc = (DrawerLayout.DrawerListener) oldListener;
        if (prevFunc != null) {
            drawerLayout.removeDrawerListener(prevFunc);
        }
        drawerLayout.addDrawerListener(listener);
    }

}
