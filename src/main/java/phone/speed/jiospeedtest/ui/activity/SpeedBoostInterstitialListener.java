package phone.speed.jiospeedtest.ui.activity;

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
        activity.googleAdView.setVisibility(0);
        activity.adDismissed = true;
    }
}
