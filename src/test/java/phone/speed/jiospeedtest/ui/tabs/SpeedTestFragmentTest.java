/*
 * Robolectric tests of the speed-test tab and the dialogs that follow a run. runTest drives a run:
 * Start is clicked with the received-bytes counter at 1000000, then each sample is added to the
 * counter before 500 ms of looper time, so every sample is the traffic of one half-second tick.
 * Results are read back from the speed database, the history list, the tab's views and the latest
 * dialog; the rating tests depend on the preference counter each run advances.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.db.SpeedDatabase;
import phone.speed.jiospeedtest.model.SpeedRecord;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.ui.activity.MainActivity;
import phone.speed.jiospeedtest.utils.TrafficUtils;
import phone.speed.jiospeedtest.utils.RateAppDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestFragmentTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return main;
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses Start and feeds one received-bytes figure per 500 ms tick. */
    private static void runTest(MainActivity main, int[] samples) {
        // Only the rises of the counter are fed as samples; this start value is the baseline for
        // the first tick.
        int rx = 1_000_000;
        ShadowTrafficStats.setTotalRxBytes(rx);
        main.findViewById(R.id.btn_start_test).performClick();
        for (int sample : samples) {
            rx += sample;
            ShadowTrafficStats.setTotalRxBytes(rx);
            idle(500);
        }
        idle(500); // the tick after the 50th sample ends the run
    }

    @Test
    public void startButtonRunsFiftySamplesAndStoresTheRecord() {
        MainActivity main = openMain();
        int[] samples = new int[50];
        float sum = 0, peak = 0;
        for (int i = 0; i < 50; i++) {
            // Samples cycle 0, 1024, 2048, 3072 bytes and sample 30 (2048) gets 20480 more, so the
            // peak is 22528 and the sum 12 × 6144 + 0 + 1024 + 20480 = 95232.
            samples[i] = 1024 * (i % 4) + (i == 30 ? 20480 : 0);
            sum += samples[i];
            peak = Math.max(peak, samples[i]);
        }
        runTest(main, samples);

        // Samples are per 500 ms, so ×2 gives bytes per second: mean 95232 / 50 × 2 = 3809.28,
        // that is 3.72 KB/s, and peak 22528 × 2 = 45056, that is 44 KB/s.
        String mean = TrafficUtils.formatSpeed(sum / 50 * 2, 2);
        String max = TrafficUtils.formatSpeed(peak * 2, 2);
        // A new SpeedDatabase reads the stored records; one run must add exactly one.
        List<SpeedRecord> records = new SpeedDatabase().getSpeedRecords();
        assertEquals(1, records.size());
        assertEquals(mean, records.get(0).getAvgSpeed());
        assertEquals(max, records.get(0).getSpeed());
        assertEquals("Max Speed", text(main.findViewById(android.R.id.content), R.id.tv_current_speed));
        assertEquals(max, text(main.findViewById(android.R.id.content), R.id.tv_now_speed));
        Button start = (Button) main.findViewById(R.id.btn_start_test);
        assertTrue(start.isEnabled());
        assertEquals("Start Testing", start.getText().toString());

        RecyclerView history = (RecyclerView) main.findViewById(R.id.rv_history);
        // The history shows one row per stored record, the new one with its peak and mean.
        assertEquals(1, history.getChildCount());
        assertEquals(max, text(history.getChildAt(0), R.id.tv_speed1));
        assertEquals(mean, text(history.getChildAt(0), R.id.tv_avg1));

        // Without a rating due, the run ends by inviting the user to today's usage on tab 3.
        idle(1500);
        Dialog daily = ShadowDialog.getLatestDialog();
        assertEquals("Daily Internet Usage", text(daily.getWindow().getDecorView(), R.id.tvConfirmRateTitle));
        daily.findViewById(R.id.tvConfirmSubmit).performClick();
        idle(100);
        // Submit is expected to close the dialog, clear the daily-usage card preference and switch
        // the pager to position 2.
        assertFalse(daily.isShowing());
        assertFalse(AppPreferences.isDailyUsageCardShown());
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void signalStrengthShowsAsAPercentOfTheUsableRange() {
        MainActivity main = openMain();
        ShadowTelephonyManager phone = shadowOf(main.getSystemService(TelephonyManager.class));
        phone.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).build())).build());
        // RSSI -73 dBm is expected as 54%; a SignalStrength with no cell strengths, reported as
        // unknown, as 0%.
        assertEquals("54%", text(main.findViewById(android.R.id.content), R.id.tv_signal));
        phone.setSignalStrength(SignalStrengthBuilder.newBuilder().build()); // unknown
        assertEquals("0%", text(main.findViewById(android.R.id.content), R.id.tv_signal));
    }

    @Test
    public void historyShowsTheNewestTenFirst() {
        SpeedDatabase db = new SpeedDatabase();
        for (int i = 1; i <= 12; i++) {
            // Timestamps in ms, one minute apart, stored as strings, so record 12 is the newest.
            db.insertSpeedRecord("" + (1_700_000_000_000L + i * 60_000L), "avg" + i, "max" + i, "WIFI", "op");
        }
        RecyclerView history = (RecyclerView) openMain().findViewById(R.id.rv_history);
        // Only ten rows, newest first: records 12 down to 3, so the two oldest are left out.
        assertEquals(10, history.getChildCount());
        assertEquals("max12", text(history.getChildAt(0), R.id.tv_speed1));
        assertEquals("max3", text(history.getChildAt(9), R.id.tv_speed1));
    }

    @Test
    public void fifteenthTestOffersRatingAndHighRatingAsksForReview() {
        for (int i = 0; i < 12; i++) AppPreferences.incrementRating(); // counter 1 -> 13
        MainActivity main = openMain();
        runTest(main, new int[50]); // counter 14: no rating
        // Two seconds let the dialog that follows a run appear.
        idle(2000);
        Dialog last = ShadowDialog.getLatestDialog();
        // The latest dialog may be missing or another dialog; either way it must not hold the
        // rating bar.
        assertNull(last == null ? null : last.findViewById(R.id.rbRatePromptBar));

        runTest(main, new int[50]); // counter 15
        idle(2000);
        Dialog rate = ShadowDialog.getLatestDialog();
        RatingBar bar = (RatingBar) rate.findViewById(R.id.rbRatePromptBar);
        assertNotNull(bar);
        assertTrue(rate.isShowing());
        // A rating of 4 is expected to close the rating dialog and open the Thank you!
        // confirmation in its place.
        bar.setRating(4);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Thank you!", text(confirm.getWindow().getDecorView(), R.id.tvConfirmRateTitle));
        assertTrue(confirm.isShowing());
        assertFalse(rate.isShowing());
    }

    @Test
    public void lowRatingAsksForFeedbackThatMustNotBeEmpty() {
        MainActivity main = openMain();
        // The rating dialog is opened directly, with no counter involved.
        new RateAppDialog(main).showRateDialog();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.rbRatePromptBar)).setRating(3);
        // Three stars must replace the rating dialog with the feedback dialog; empty feedback is
        // rejected as on the main screen.
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertEquals("We're Really Sorry", text(feedback.getWindow().getDecorView(), R.id.tvFeedbackTitle));
        assertFalse(rate.isShowing());

        feedback.findViewById(R.id.tvFeedbackSubmit).performClick();
        assertEquals("Please.. Write Something", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("slow at night");
        feedback.findViewById(R.id.tvFeedbackSubmit).performClick();
        assertEquals("Thanks!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());
    }
}
