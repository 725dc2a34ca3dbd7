/*
 * Click handler that sets heavyMode to false before starting the fragment's speed test. It is the
 * light counterpart of StartClickListener.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final SpeedTestFragment owner;

    ToggleClickListener(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void onClick(View v) {
        owner.heavyMode = false;
        owner.startSpeedTest();
    }
}
