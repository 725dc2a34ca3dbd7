/*
 * Click handler that ignores the view it receives and calls the fragment's openAppStore().
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final SpeedTestFragment owner;

    ReloadClickListener(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void onClick(View v) {
        owner.openAppStore();
    }
}
