/*
 * Rebuilds the home-screen boost shortcut after this app's own package is updated. It first
 * broadcasts a launcher uninstall-shortcut intent, then reuses the same Intent object for an
 * install-shortcut broadcast. Both carry the boost name, the boost icon, and a target that opens
 * SpeedBoostActivity. Any exception thrown inside, including from a missing action or data, is
 * caught and ignored.
 */
package phone.speed.jiospeedtest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.ui.activity.SpeedBoostActivity;

public class BoostIconUpdateReciever extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            intent.getExtras();

            if (intent != null) {
                // ACTION_PACKAGE_REPLACED arrives for any updated package, so the next check
                // limits the work to this app.
                if (intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_REPLACED)) {
                    // For a package URI the scheme-specific part is the package name, which is
                    // compared here with this app's own package name.
                    if (intent.getData().getEncodedSchemeSpecificPart().equalsIgnoreCase(SpeedTest.getInstance().getApplicationContext().getPackageName())) {


                        // Remove the old boost shortcut, then install it again
                        Intent shortcutIntent = new Intent();
                        shortcutIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                        shortcutIntent.putExtra("duplicate", false);
                        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                                SpeedTest.getInstance().getApplicationContext().getResources().getString(R.string.boost_app_name));

                        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(SpeedTest.getInstance().getApplicationContext(), R.drawable.icon_shortcut_boost);
                        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

                        // Shortcut target sent with the uninstall request; a launcher matches the
                        // shortcut to remove by this intent and the name.
                        Intent intentS = new Intent(SpeedTest.getInstance().getApplicationContext(), SpeedBoostActivity.class);
                        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentS);

                        // The uninstall goes out before the install, so the launcher is asked to
                        // remove the existing shortcut before a new one is added.
                        SpeedTest.getInstance().getApplicationContext().sendBroadcast(shortcutIntent);


                        // The same Intent is reused. setAction and putExtra overwrite the earlier
                        // values, so the install request carries the same name, icon and target as
                        // the uninstall.
                        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                        shortcutIntent.putExtra("duplicate", false);
                        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                                SpeedTest.getInstance().getApplicationContext().getResources().getString(R.string.boost_app_name));
                        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
                        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                                new Intent(SpeedTest.getInstance().getApplicationContext(), SpeedBoostActivity.class));

                        SpeedTest.getInstance().getApplicationContext().sendBroadcast(shortcutIntent);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

}
