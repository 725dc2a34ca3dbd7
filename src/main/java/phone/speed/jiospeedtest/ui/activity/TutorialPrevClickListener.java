/*
 * Passes the pager's current item minus one, and true, to the pager's a method; item 2 gives 1.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

class TutorialPrevClickListener implements View.OnClickListener {
    final DataTrackerTutorialActivity activity;

    TutorialPrevClickListener(DataTrackerTutorialActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.a(activity.viewPager.getCurrentItem() - 1, true);
    }
}
