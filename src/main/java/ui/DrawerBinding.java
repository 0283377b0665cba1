package ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.morganstanleysample.app.R;

import java.util.ArrayList;

import r9.l_2;

public final class DrawerBinding {

    /**
     * Binds drawer open and close events to the dependencies. Binding the same layout again
     * replaces the earlier listener instead of adding a second one.
     */
    public static final void setDrawerOpenListener(DrawerLayout drawerLayout, EntryPointDependenciesImpl dependencies) {
        l_2.e(drawerLayout, "drawerLayout");
        DrawerLayout.d_2 listener = new DrawerLayout.d_2() {
            @Override
            public final void a(View view, float slideOffset) {
                l_2.e(view, "drawerView");
            }

            @Override
            public final void b() {
            }

            @Override
            public final void c(View view) {
                l_2.e(view, "drawerView");
                // c reports the drawer as open and d as closed; slide and the fourth callback
                // report nothing.
                dependencies.onDrawerOpenChanged(true);
            }

            @Override
            public final void d(View view) {
                l_2.e(view, "drawerView");
                dependencies.onDrawerOpenChanged(false);
            }
        };

        int unusedValue = x0.a_2.a;
        Object oldListener = drawerLayout.getTag(R.id.drawerOpenListener);
        // The tag keeps the current listener so a later binding can replace it
        drawerLayout.setTag(R.id.drawerOpenListener, listener);
        // The listener found in the tag is removed from the t list before the new one is added, so
        // events are never delivered twice.
        DrawerLayout.d_2 prevFunc = (DrawerLayout.d_2) oldListener;
        if (prevFunc != null) {
            ArrayList listeners = drawerLayout.t;
            if (listeners != null) {
                listeners.remove(prevFunc);
            }
        }
        drawerLayout.a(listener);
    }

}
