/*
 * Closes the detail screen on click by calling finish on the stored DTDetailActivity.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
    final DTDetailActivity activity;

    DetailBackClickListener(DTDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
