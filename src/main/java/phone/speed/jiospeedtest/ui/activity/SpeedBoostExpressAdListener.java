/*
 * Ad listener for SpeedBoostActivity that reveals its googleAdView once an ad has loaded.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class SpeedBoostExpressAdListener extends AdListener {
    final SpeedBoostActivity activity;

    SpeedBoostExpressAdListener(SpeedBoostActivity act) {
        activity = act;
    }

    /**
     * Runs the base method first, then shows googleAdView and sets adDismissed.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.googleAdView.setVisibility(View.VISIBLE);
        // Set to true on every load; this listener never clears it.
        activity.adDismissed = true;
    }
}
