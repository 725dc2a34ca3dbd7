/*
 * Click handler that ignores the clicked view and calls the fragment's openAppStore().
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

class StopClickListener implements View.OnClickListener {
    final SpeedTestFragment owner;

    StopClickListener(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void onClick(View v) {
        owner.openAppStore();
    }
}
