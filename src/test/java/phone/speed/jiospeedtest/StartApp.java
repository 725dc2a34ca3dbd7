/*
 * Launches the app under Robolectric with native graphics on a fixed 360x640dp xhdpi screen and
 * saves a PNG of each screen. The splash activity is built and set up first. The main looper is
 * then advanced in 300 ms steps until the splash starts another activity, and that Intent is used
 * to build MainActivity. Each tab is then selected in turn, given two simulated seconds, and drawn
 * to a file by save.
 */
package phone.speed.jiospeedtest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import phone.speed.jiospeedtest.ui.activity.MainActivity;
import phone.speed.jiospeedtest.ui.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start example (the README's start command; not part of the test run): Robolectric plays the host.
 * The Application from the manifest starts as Android starts it, the launcher opens the splash, the
 * splash opens the main screen, and each tab is shown in turn; a PNG of each screen goes to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory; mkdirs returns false when the folder
        // already exists, and that result is not checked.
        File screens = new File("target/screens");
        screens.mkdirs();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("opened " + splash.getClass().getSimpleName());
        save(splash.getWindow().getDecorView(), new File(screens, "splash.png"));

        // The splash waits for the ad callback, then starts the main screen.
        Intent next = null;
        // The loop stops as soon as the splash has started something, or after at most 200 × 300
        // ms = 60 s of simulated time.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Building from the splash's own Intent keeps whatever extras the splash put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("opened " + main.getClass().getSimpleName());
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.ll_tabs);
        // Pages are numbered from 1 while the children of ll_tabs are indexed from 0, hence page -
        // 1 when the label is read; there is one capture per child.
        for (int page = 1; page <= tabs.getChildCount(); page++) {
            main.navigateTo(page);
            // Two simulated seconds let the work the tab posted run before the view is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            File png = new File(screens, "tab" + page + ".png");
            save(main.getWindow().getDecorView(), png);
            System.out.println("shown tab " + page + " \"" + ((TextView) tabs.getChildAt(page - 1)).getText() + "\" -> " + png);
        }
    }

    private static void save(View view, File file) throws Exception {
        // The bitmap takes the view's laid-out size; at w360dp and xhdpi (2x) the decor view is
        // 720 px wide, at 4 bytes per pixel for ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
