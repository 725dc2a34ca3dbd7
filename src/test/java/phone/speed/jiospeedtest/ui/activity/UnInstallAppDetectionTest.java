/*
 * Robolectric test of the uninstall feedback screen: the first card asks whether to uninstall, Yes
 * swaps it for the feedback card, and submitting feedback finishes the activity.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.speed.jiospeedtest.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Uninstall feedback. Both screens share the layout and the same handling.
 */
@RunWith(RobolectricTestRunner.class)
public class UnInstallAppDetectionTest {

    @Test
    public void yesShowsFeedbackCardAndSubmitCloses() {
        UnInstallAppDetection screen = Robolectric.buildActivity(UnInstallAppDetection.class).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tvConfirmRateText)).getText().toString()
                .contains("Do you still want to uninstall?"));

        // Yes must hide the first card and show the second without closing the screen.
        screen.findViewById(R.id.btn_card1_yes).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.uninstall_card1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.uninstall_card2).getVisibility());
        assertFalse(screen.isFinishing());
        // feedbackInput is reached directly as a field of the activity, so it must stay visible to
        // this package.
        screen.feedbackInput.setText("too many ads");
        screen.findViewById(R.id.btn_feedback_submit).performClick();
        assertTrue(screen.isFinishing());
    }
}
