/*
 * Forwards a click on its view to TrafficUtils.shareApp; no other state is touched.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

import phone.speed.jiospeedtest.utils.TrafficUtils;

class MainActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActionClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Uses this activity as the context for TrafficUtils.shareApp.
        TrafficUtils.shareApp(activity);
    }
}
