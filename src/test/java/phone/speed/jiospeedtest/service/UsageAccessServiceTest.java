/*
 * With the usage-stats app op ignored, MainActivity marks the most-used title as disabled. Tab 2
 * shows a dialog whose allow button opens the usage-access settings and starts UsageAccessService.
 * The service polls until access is granted, then broadcasts "got_usage_access", which leads to
 * MainActivity being reopened.
 */
package phone.speed.jiospeedtest.service;

import android.app.*;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.ui.activity.MainActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Without usage access tab 2 offers the settings; the started poll reports the grant. */
@RunWith(RobolectricTestRunner.class)
public class UsageAccessServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void usageAccessDialogStartsThePollWhichReportsTheGrant() throws Exception {
        Host.usageAccess(app, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Today Most Used Apps Disable", ((TextView) main.findViewById(R.id.tv_most_title)).getText().toString());
        main.navigateTo(2);
        // 300 ms let tab 2 show its dialog.
        Host.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ua_allow).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        Intent watch = Host.nextStart(app, UsageAccessService.class);
        UsageAccessService service = Robolectric.buildService(UsageAccessService.class, watch).create().get();
        // onHandleIntent blocks while it polls, so it runs on its own thread and the test can
        // grant access meanwhile.
        Thread poll = new Thread(() -> service.onHandleIntent(watch));
        poll.start();
        // One second in, the poll must still be waiting.
        Thread.sleep(1000);
        assertTrue("polls while access is missing", poll.isAlive());
        Host.usageAccess(app, true);
        // Five seconds bound the wait; the assertion fails if the poll never stopped.
        poll.join(5000);
        assertFalse("stops once access is given", poll.isAlive());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "got_usage_access".equals(i.getAction())));

        // Tab 3 answers the broadcast by opening the main screen again.
        Host.idle(0);
        Intent reopen = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());
        assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
