/*
 * Click handler that sets heavyMode to true and then starts the fragment's speed test.
 * ToggleClickListener is the same with false.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final SpeedTestFragment owner;

    StartClickListener(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void onClick(View v) {
        owner.heavyMode = true;
        owner.startSpeedTest();
    }
}
