/*
 * Robolectric test of the live-speed tab: byte counters are set through ShadowTrafficStats, one
 * second of looper time runs per step, and the shown rates must be the difference from the
 * previous second. Pausing the activity must stop the ticks, and resuming must take a new
 * baseline.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.net.*;
import android.os.Looper;
import android.widget.TextView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import java.time.Duration;
import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2 "Live Speed": each second the bytes received and sent since the last second. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTabFragmentTest {

    @Test
    public void liveTabShowsTheRatesEverySecondWhileShown() {
        // Counters are set before setup, so the first baseline is 1000 received and 500 sent.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(500);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the name the tab shows is set on the NetworkInfo
        // field directly.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        main.navigateTo(2);
        TextView download = main.findViewById(R.id.tv_download_speed);
        TextView upload = main.findViewById(R.id.tv_up_load_speed);

        // One second adds 1572864 bytes received, 1572864 / 1048576 = 1.5 MB, and 2048 sent, 2 KB.
        traffic(1000 + 1572864, 500 + 2048);
        assertEquals("1.5 MB/s", download.getText().toString());
        assertEquals("2 KB/s", upload.getText().toString());
        assertEquals("WIFI", ((TextView) main.findViewById(R.id.tv_network_type)).getText().toString());

        // Paused: no ticks; resumed: the traffic of the pause is not counted as one second's.
        controller.pause();
        traffic(50_000_000, 9_000_000);
        assertEquals("1.5 MB/s", download.getText().toString());
        controller.resume();
        // Only 4096 and 1024 bytes above the counters at resume: 4 KB/s and 1 KB/s, not the jump
        // made while paused.
        traffic(50_000_000 + 4096, 9_000_000 + 1024);
        assertEquals("4 KB/s", download.getText().toString());
        assertEquals("1 KB/s", upload.getText().toString());
    }

    /** Sets the device's byte counters, then lets one second pass. */
    private static void traffic(int received, int sent) {
        ShadowTrafficStats.setTotalRxBytes(received);
        ShadowTrafficStats.setTotalTxBytes(sent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
