/*
 * Checks that DataRefundReceiver posts notification 1050 for the noPerm broadcast only when a
 * needed permission is missing. The first broadcast is sent with READ_PHONE_STATE granted and
 * usage access left at its default, and no notification may appear. The second is sent after the
 * usage-stats app-op is set to ignored, and the notification must appear. Its custom content view
 * must carry the expected header, and tapping it must open MainActivity with notiType "1007".
 */
package phone.speed.jiospeedtest.receiver;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.ui.activity.MainActivity;
import phone.speed.jiospeedtest.utils.IntentKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Data refund prompt, sent the broadcast DataHeadService sends when usage access is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRefundReceiverTest {

    @Test
    public void noPermBroadcastPostsRefundPromptOnlyWhenAPermissionIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // Granting phone-state leaves usage access as the only thing that can count as missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The explicit component sends the broadcast straight to the manifest receiver whatever
        // its filter declares.
        app.sendBroadcast(new Intent(app, DataRefundReceiver.class).setAction(IntentKeys.noPerm));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(1050));

        // MODE_IGNORED for this app's uid and package makes usage access read as not granted.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        app.sendBroadcast(new Intent(app, DataRefundReceiver.class).setAction(IntentKeys.noPerm));
        shadowOf(Looper.getMainLooper()).idle();
        Notification prompt = notifications.getNotification(1050);
        // The RemoteViews is inflated against the application context with no parent so its header
        // TextView can be read.
        View content = prompt.contentView.apply(app, null);
        assertEquals("Data Refund not active", ((TextView) content.findViewById(R.id.notif_header)).getText().toString());
        Intent open = shadowOf(prompt.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // notiType is carried as the String "1007", not as an int.
        assertEquals("1007", open.getStringExtra(IntentKeys.notiType));
    }
}
