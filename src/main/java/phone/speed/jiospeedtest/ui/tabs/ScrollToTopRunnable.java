/*
 * Task that scrolls SpeedTabFragment's NestedScrollView to the top. It is posted 100 ms after the
 * tab becomes visible.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

class ScrollToTopRunnable implements Runnable {
    final SpeedTabFragment owner;

    ScrollToTopRunnable(SpeedTabFragment tab2Fragment) { owner = tab2Fragment; }

    @Override
    public void run() {
        owner.scrollView.fullScroll(View.FOCUS_UP);
    }
}
