/*
 * Task that scrolls the SpeedTestFragment's scroll view all the way to the top when it runs.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

class ScrollAppsRunnable implements Runnable {
    final SpeedTestFragment owner;

    ScrollAppsRunnable(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void run() {
        owner.scrollView.fullScroll(View.FOCUS_UP);
    }
}
