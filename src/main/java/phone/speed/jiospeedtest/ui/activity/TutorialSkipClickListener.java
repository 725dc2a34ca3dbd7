/*
 * Calls finishTutorial on click, the same method the page listener calls at position 3.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

class TutorialSkipClickListener implements View.OnClickListener {
    final DataTrackerTutorialActivity activity;

    TutorialSkipClickListener(DataTrackerTutorialActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finishTutorial();
    }
}
