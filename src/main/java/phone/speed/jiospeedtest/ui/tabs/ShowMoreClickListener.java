/*
 * Sends taps on the show-more text to Tab3Fragment.startUsageUpdate, which picks the 7 or 30 day
 * range from the label.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {

    final Tab3Fragment fragment;

    ShowMoreClickListener(Tab3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startUsageUpdate();
    }
}
