/*
 * One tick of SpeedTestFragment's test loop, driven by its sampleCount. When the count is 6, a
 * native ad is loaded. While the count is below 50, checked before it is incremented, the tick
 * calls sampleSpeed and sampleTrafficLater. The next tick after that ends the run: it may post a
 * dialog, saves the mean and peak speeds to SpeedDatabase, shows the peak as the max speed,
 * enables both start buttons and resets the needle.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.os.Handler;
import android.view.View;

import phone.speed.jiospeedtest.db.SpeedDatabase;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.utils.TrafficUtils;

class SpeedTestTimer implements Runnable {
    final SpeedTestFragment owner;

    SpeedTestTimer(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void run() {
        try {
            if (owner.sampleCount == 6) {
                owner.loadNativeAd();
            }
            if (owner.sampleCount++ < 50) {
                owner.sampleSpeed();
                owner.sampleTrafficLater();
            } else { //stop the loop
                // When a rating is due, it sets the daily-usage-card flag and shows the rate
                // dialog after 1.5 s. Otherwise, if the flag is already set, the daily internet
                // dialog follows after 1 s.
                if (AppPreferences.shouldShowRating()) {
                    AppPreferences.setDailyUsageCardShown(true);
                    new Handler()
                            .postDelayed(new DelayedDialogRunnable(this), 1500);
                } else if (AppPreferences.isDailyUsageCardShown()) {
                    new Handler().postDelayed(new RetryTestRunnable(this), 1000L);
                }
                SpeedDatabase db = new SpeedDatabase();
                // The record uses the current time in milliseconds as a string. Speeds are stored
                // doubled, so a peakSpeed of 512 is saved as formatSpeed(1024, 2). The operator
                // name is read from the fragment's text view.
                db.insertSpeedRecord("" + System.currentTimeMillis(),
                        TrafficUtils.formatSpeed(owner.meanSpeed * 2, 2),
                        TrafficUtils.formatSpeed(owner.peakSpeed * 2, 2),
                        TrafficUtils.getNetworkTypeName(owner.getActivity()), owner.operatorText.getText().toString());
                owner.currentSpeedText.setText("Max Speed");
                owner.nowSpeedText.setText(TrafficUtils.formatSpeed(owner.peakSpeed * 2, 2));
                // heavyPending is true at the check below, so this path makes the heavy button
                // visible and renames "testing" (in any case) to "heavy testing".
                owner.heavyPending = true;
                owner.startButton.setEnabled(true);
                owner.startHeavyButton.setEnabled(true);
                owner.rotateNeedle(0);
                owner.loadHistory();
                owner.startButton.setText("Start Testing");
                if (owner.heavyPending) {
                    owner.startHeavyButton.setVisibility(View.VISIBLE);
                    if (owner.startHeavyButton.getVisibility() == View.VISIBLE) {
                        if (owner.startHeavyButton.getText().toString().equalsIgnoreCase("testing"))
                            owner.startHeavyButton.setText("heavy testing");
                    }
                } else {
                    owner.startHeavyButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception ends the tick with only a printed trace, and no further sample is
            // scheduled from here.
            e.printStackTrace();
        }
    }
}
