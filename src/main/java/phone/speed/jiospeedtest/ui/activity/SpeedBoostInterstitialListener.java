package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class SpeedBoostInterstitialListener extends AdListener {
    final SpeedBoostActivity activity;

    SpeedBoostInterstitialListener(SpeedBoostActivity act) {
        activity = act;
    }

    /**
     * Runs the base method first, then shows googleAdView (0 is VISIBLE) and sets adDismissed.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.googleAdView.setVisibility(View.VISIBLE);
        activity.adDismissed = true;
    }
}
