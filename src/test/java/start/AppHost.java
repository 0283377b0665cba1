package start;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The host of the README's start command (build/start.sh runs it; its name is no test's, so the
 * test suite leaves it out). Robolectric creates the application that the manifest names; this
 * starts the launcher, runs the app until its bottom tabs show (or 30 seconds pass), and leaves
 * target/screen.png and target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppHost {
    @Test
    public void run() throws Exception {
        Activity activity = Screen.launch();
        Screen.runUntil(activity, root -> Screen.find(root, view -> view instanceof BottomNavigationView
                && ((BottomNavigationView) view).getMenu().size() > 0) != null, 30_000);
        Screen.write(activity, new File("target/screen.txt"), new File("target/screen.png"));
        System.out.println(Screen.dump(activity.getWindow().getDecorView()));
    }
}
