package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the device for the app under Robolectric: starts the launcher activity that the manifest
 * names, runs the main thread until the screen is ready, and writes what the screen shows as a
 * text dump of the view tree and as a picture drawn from the views' bounds, colours and texts.
 */
public final class Screen {
    private Screen() {
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, as a launcher would. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Runs the main thread, while the app's background work lands on it, until ready holds or
     * timeoutMillis pass; returns whether ready held.
     */
    public static boolean runUntil(Activity activity, Predicate<View> ready, long timeoutMillis)
            throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        View root = activity.getWindow().getDecorView();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ready.test(root)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The first shown view under root that test accepts, or null. */
    public static View find(View root, Predicate<View> test) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view tree, one view a line, indented by depth, with ids, bounds and texts. */
    public static String dump(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id the app gives in code (a menu item's 0, 1, 2...) is no resource: it shows as a number.
                String name = view.getId() >>> 24 != 0 ? view.getResources().getResourceEntryName(view.getId())
                        : String.valueOf(view.getId());
                out.append(" #").append(name);
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        out.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        String text = text(view);
        if (text != null) {
            out.append(" \"").append(text).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** What a view shows as text: a label, a toolbar's title, a tab bar's tabs, a page's URL. */
    public static String text(View view) {
        if (view instanceof TextView) {
            return String.valueOf(((TextView) view).getText());
        }
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            return String.valueOf(((Toolbar) view).getTitle());
        }
        if (view instanceof BottomNavigationView) {
            Menu menu = ((BottomNavigationView) view).getMenu();
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                tabs.append(i > 0 ? " | " : "").append(menu.getItem(i).getTitle())
                        .append(menu.getItem(i).isChecked() ? " *" : "");
            }
            return tabs.toString();
        }
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        return null;
    }

    /** Writes the dump and the picture of the activity's screen. */
    public static void write(Activity activity, File text, File picture) throws IOException {
        View root = activity.getWindow().getDecorView();
        text.getParentFile().mkdirs();
        Files.write(text.toPath(), dump(root).getBytes(StandardCharsets.UTF_8));
        BufferedImage image = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        draw(root, graphics);
        graphics.dispose();
        ImageIO.write(image, "png", picture);
    }

    private static void draw(View view, Graphics2D graphics) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            graphics.setColor(new Color(((ColorDrawable) background).getColor(), true));
            graphics.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        } else if (view instanceof WebView || view instanceof BottomNavigationView || view instanceof Toolbar) {
            graphics.setColor(new Color(0xEE, 0xEE, 0xEE));
            graphics.drawRect(at[0], at[1], view.getWidth() - 1, view.getHeight() - 1);
        }
        String text = text(view);
        if (text != null && !text.isEmpty()) {
            int color = view instanceof TextView ? ((TextView) view).getCurrentTextColor() : 0xFF000000;
            graphics.setColor(new Color(color, true));
            graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 28));
            graphics.drawString(text, at[0] + 8, at[1] + Math.min(view.getHeight(), 36));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                draw(group.getChildAt(i), graphics);
            }
        }
    }
}
