/*
 * When the Google ad finishes loading, this hides the Facebook ad container, unregisters any
 * native ad held by the fragment from its views, and then shows the Google ad view in its place.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener {
    final SpeedTestFragment owner;

    AdLoadedListener(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.fanAdContainer.setVisibility(View.GONE);
        if (owner.nativeAd != null) {
            owner.nativeAd.unregisterView();
        }
        owner.adView.setVisibility(View.VISIBLE);
    }
}
