/*
 * Sends the user from a dialog to the system app-details settings for this package, started for a
 * result under MainActivity's permissionRequestCode.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import phone.speed.jiospeedtest.SpeedTest;

class PermissionSettingsClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    PermissionSettingsClickListener(MainActivity act, Dialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The URI uses the package scheme with SpeedTest's package name, which picks this app's
        // settings page.
        intent.setData(Uri.fromParts("package", SpeedTest.getInstance().getPackageName(), null));
        activity.startActivityForResult(intent, activity.permissionRequestCode);
        // Created on the click's thread, the Handler shows PermissionToastRunnable's hint 1.5
        // seconds after the settings screen opens.
        new Handler().postDelayed(new PermissionToastRunnable(this), 1500);
    }
}
