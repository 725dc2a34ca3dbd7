/*
 * Click handler that starts the launch intent for the package name stored in AppPreferences. If
 * that throws, it calls the fragment's openAppStore() instead.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class LaunchAppClickListener implements View.OnClickListener {
    final SpeedTestFragment owner;

    LaunchAppClickListener(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void onClick(View v) {
        try {
            owner.startActivity(owner.getActivity()
                    .getPackageManager().getLaunchIntentForPackage(AppPreferences.getTargetPackageName()));
        } catch (Exception e) {
            // Any exception while getting or starting the launch intent ends up here.
            owner.openAppStore();
        }
    }
}
