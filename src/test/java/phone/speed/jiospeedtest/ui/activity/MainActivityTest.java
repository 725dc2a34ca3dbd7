/*
 * Robolectric tests of the main screen: how it is reached from the splash screen and from
 * notifications, tab selection, the two-press back exit, the feedback dialog and the dialog after
 * a refused permission. Every test enters through fromSplash or open, which build the activity and
 * then advance the paused main looper by one second so that work posted during setup has run
 * before anything is asserted. All later timing goes through idle, so delays such as the
 * back-press window are measured on the looper clock, not in real time.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.ui.tabs.SpeedTabFragment;
import phone.speed.jiospeedtest.ui.tabs.SpeedTestFragment;
import phone.speed.jiospeedtest.ui.tabs.Tab3Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Advances the main looper clock by ms and runs every task that falls due, which is how these
     * tests let delayed runnables and Handler ticks fire.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the main screen with the intent the splash builds from the given launch extra. */
    private static MainActivity fromSplash(String splashExtra) {
        // With a null extra the launch intent carries nothing, which the first test expects to
        // open the first tab; otherwise the named extra is set to true.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (splashExtra != null) launch.putExtra(splashExtra, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // openMainActivity is expected to start MainActivity; getNextStartedActivity then takes
        // that intent, extras included, from the splash's shadow.
        splash.openMainActivity();
        return open(shadowOf(splash).getNextStartedActivity());
    }

    private static MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // One second of looper time runs the work the activity posts during setup before callers
        // assert.
        idle(1000);
        return main;
    }

    private static ViewPager pager(MainActivity main) {
        return (ViewPager) main.findViewById(R.id.view_pager);
    }

    @Test
    public void splashOpensMainWithThreeTabsAndExtrasChooseTheTab() {
        MainActivity main = fromSplash(null);
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.ll_tabs);
        String[] titles = {"Speed Test", "Live Speed", "Speed Meter"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The ViewPager used here adds its pages to the framework fragment manager, so they are
        // listed in adapter order.
        List<Fragment> pages = main.getFragmentManager().getFragments();
        assertEquals(3, pages.size());
        assertTrue(pages.get(0) instanceof SpeedTestFragment);
        assertTrue(pages.get(1) instanceof SpeedTabFragment);
        assertTrue(pages.get(2) instanceof Tab3Fragment);
        assertEquals(0, pager(main).getCurrentItem());
        // The pager hides every page but the current one, so isHidden tracks which tab is shown.
        assertFalse(pages.get(0).isHidden());
        // A tap on a title selects its page.
        tabs.getChildAt(2).performClick();
        idle(500);
        assertEquals(2, pager(main).getCurrentItem());
        assertTrue(pages.get(0).isHidden());
        assertFalse(pages.get(2).isHidden());

        // The daily-summary notification (splash extra noti_from_tab3) opens the third tab, the
        // speed notification (noti_from_tab2) the second.
        assertEquals(2, pager(fromSplash("noti_from_tab3")).getCurrentItem());
        assertEquals(1, pager(fromSplash("noti_from_tab2")).getCurrentItem());

        // The button notification names a pager position.
        SpeedTest.getInstance().showButtonNotification("title", "message", 2, 1050, "1007");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow of the notification's PendingIntent returns the Intent it would fire, which
        // is then opened as a fresh MainActivity.
        Intent fromNotification = shadowOf(shadowOf(nm).getNotification(1050).contentIntent).getSavedIntent();
        assertEquals(2, pager(open(fromNotification)).getCurrentItem());
    }

    @Test
    public void backTwiceWithinFiveSecondsExits() {
        MainActivity main = fromSplash(null);
        // Presses fall at looper times 0, 5000 and 9000 ms: the press at 5000 is already too late
        // to pair with the first, so the window is at most 5000 ms, while the third press, 4000 ms
        // after the second, exits.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        idle(5000);
        main.onBackPressed(); // the first press has expired: this one only warns again
        assertFalse(main.isFinishing());
        idle(4000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedbackDialogNeedsTextToSubmit() {
        MainActivity main = fromSplash(null);
        main.findViewById(R.id.btn_feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Feedback", ((TextView) dialog.findViewById(R.id.tvFeedbackTitle)).getText().toString());
        assertEquals("Submit", ((TextView) dialog.findViewById(R.id.tvFeedbackSubmit)).getText().toString());
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.tvFeedbackDeny)).getText().toString());
        // Submitting with the text empty must only show the toast and leave the dialog open.
        dialog.findViewById(R.id.tvFeedbackSubmit).performClick();
        assertEquals("Please.. Write Something", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etFeedback)).setText("works well");
        dialog.findViewById(R.id.tvFeedbackSubmit).performClick();
        assertEquals("Thanks!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // A second click opens a new dialog, so Cancel is checked on a fresh one.
        main.findViewById(R.id.btn_feedback).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tvFeedbackDeny).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void refusedPermissionOffersDialogUntilDenied() {
        MainActivity main = fromSplash(null);
        // The permission request MainActivity made during setup; its code and permissions are
        // replayed below with chosen results.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int granted = PackageManager.PERMISSION_GRANTED, refused = PackageManager.PERMISSION_DENIED;
        // Taken before any result so that assertSame can show that no new dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();

        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{granted, granted});
        assertSame(before, ShadowDialog.getLatestDialog());

        // One refusal among the results is enough to bring up the Permission needed dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{granted, refused});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Permission needed", ((TextView) dialog.findViewById(R.id.tvConfirmRateTitle)).getText().toString());
        assertTrue(dialog.isShowing());
        // Deny is expected to close the dialog and clear the permission-check preference, after
        // which refusals bring no prompt.
        dialog.findViewById(R.id.tvConfirmDeny).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AppPreferences.isPermissionCheck());

        // Once denied, a later refusal no longer asks.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{refused, refused});
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
