/*
 * Passes the pager's current item plus one, and true, to the pager's a method; item 1 gives 2.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

class TutorialNextClickListener implements View.OnClickListener {
    final DataTrackerTutorialActivity activity;

    TutorialNextClickListener(DataTrackerTutorialActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.a(activity.viewPager.getCurrentItem() + 1, true);
    }
}
