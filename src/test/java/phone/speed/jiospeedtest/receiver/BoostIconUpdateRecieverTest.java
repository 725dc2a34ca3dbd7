/*
 * Checks that BoostIconUpdateReciever replaces the boost shortcut when this app's own package is
 * replaced, and does nothing for any other package. The test first confirms through the package
 * manager that the manifest routes PACKAGE_REPLACED for this package to the receiver. It then
 * registers one listener per launcher action, which records the action and the Intent it received.
 * Finally it calls onReceive directly and drains the main looper so the listeners run before the
 * asserts.
 */
package phone.speed.jiospeedtest.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.ui.activity.SpeedBoostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Boost shortcut. Robolectric drops the manifest filter's data scheme when delivering, so
 * the manifest match is checked through the package manager and the receiver handed the broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostIconUpdateRecieverTest {
    private static final String UNINSTALL = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    private static final String INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";

    @Test
    public void ownPackageReplacedRemovesThenReinstallsBoostShortcut() {
        Application app = RuntimeEnvironment.getApplication();
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName()));
        // get(0) expects the receiver to be the first match; if the filter does not match a
        // package: URI the list is empty and this call throws.
        assertEquals(BoostIconUpdateReciever.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(replaced, 0).get(0).activityInfo.name);
        // The launcher's side: which action arrived, in order (the app reuses one Intent object).
        List<String> heard = new ArrayList<>();
        List<Intent> shortcuts = new ArrayList<>();
        // Each listener captures its own action string, so heard records the order in which the
        // two broadcasts arrived.
        for (String action : new String[]{UNINSTALL, INSTALL}) {
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    heard.add(action);
                    // Every delivered Intent is kept, and the loop below checks the extras on each
                    // one.
                    shortcuts.add(intent);
                }
            }, new IntentFilter(action));
        }
        // A different package in the data URI; the assertion after idle expects no shortcut
        // broadcast for it.
        new BoostIconUpdateReciever().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other")));
        // Dynamically registered receivers run on the main looper, so it must be drained before
        // heard is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());

        new BoostIconUpdateReciever().onReceive(app, replaced);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(UNINSTALL, INSTALL), heard);
        for (Intent shortcut : shortcuts) {
            assertEquals(app.getString(R.string.boost_app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
            Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            // ShortcutIconResource carries the resource name rather than its id, so the expected
            // name is looked up from the drawable id.
            assertEquals(app.getResources().getResourceName(R.drawable.icon_shortcut_boost), icon.resourceName);
            Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            assertEquals(SpeedBoostActivity.class.getName(), target.getComponent().getClassName());
        }
    }
}
