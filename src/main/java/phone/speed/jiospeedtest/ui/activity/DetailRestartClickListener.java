/*
 * Returns from the detail screen to SplashActivity, passing the boolean extra from_detail_activity
 * set to true.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.content.Intent;
import android.view.View;

class DetailRestartClickListener implements View.OnClickListener {
    final DTDetailActivity activity;

    DetailRestartClickListener(DTDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("from_detail_activity", true);
        activity.startActivity(intent);
        // The detail activity is finished after the splash starts, so it leaves the back stack.
        activity.finish();
    }
}
