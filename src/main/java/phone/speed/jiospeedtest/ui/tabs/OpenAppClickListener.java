/*
 * Click handler that opens the app named by AppPreferences.getTargetPackageName() through its
 * launch intent. Any exception falls back to the fragment's openAppStore().
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class OpenAppClickListener implements View.OnClickListener {
    final SpeedTestFragment owner;

    OpenAppClickListener(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void onClick(View v) {
        try {
            owner.startActivity(owner.getActivity()
                    .getPackageManager().getLaunchIntentForPackage(AppPreferences.getTargetPackageName()));
        } catch (Exception e) {
            owner.openAppStore();
        }
    }
}
