/*
 * Tracks the tutorial pager of DataTrackerTutorialActivity. While scrolling it switches the pager
 * background between a theme color and none. When b receives a position it updates the indicator
 * and the previous, next and skip buttons, and it ends the tutorial at position 3.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.support.v4.view.ViewPager;

import phone.speed.jiospeedtest.R;

class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
    final DataTrackerTutorialActivity activity;

    TutorialPageChangeListener(DataTrackerTutorialActivity act) {
        activity = act;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only dragging from position 2 with a positive offset clears the color; backgroundColored
        // stops each scroll frame from setting the same color again. Example: position 1 with
        // offset 0.4 keeps the theme color.
        if (position != 2 || positionOffset <= 0.0f) {
            if (!activity.backgroundColored) {
                activity.viewPager.setBackgroundColor(activity.getResources().getColor(R.color.primary_material_light));
                activity.backgroundColored = true;
            }
        } else if (activity.backgroundColored) {
            activity.viewPager.setBackgroundColor(0);
            activity.backgroundColored = false;
        }
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void b(int position) {
        activity.updateIndicator(position);
        // Positions 0 and 1 give the previous button different visibility values; higher positions
        // leave it as it was.
        if (position == 0) {
            activity.prevButton.setVisibility(8);
        } else if (position == 1) {
            activity.prevButton.setVisibility(0);
        }
        // Position 2 relabels skip "Start", lower positions set it back to "Skip", and reaching 3
        // calls finishTutorial.
        if (position == 2) {
            activity.skipButton.setText("Start");
            activity.nextButton.setVisibility(0);
        } else if (position < 2) {
            activity.skipButton.setText("Skip");
            activity.nextButton.setVisibility(0);
        } else if (position == 3) {
            activity.finishTutorial();
        }
    }
}
