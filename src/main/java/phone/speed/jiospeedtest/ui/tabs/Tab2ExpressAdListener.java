/*
 * Reacts to the express ad finishing its load by hiding the fragment's native ad container,
 * detaching any native ad from its views, and showing the express adView in its place.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class Tab2ExpressAdListener extends AdListener {
    final SpeedTabFragment owner;

    Tab2ExpressAdListener(SpeedTabFragment tab2Fragment) { owner = tab2Fragment; }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Same switch as AdLoadedListener: hide the native container and show the express adView.
        owner.fanAdContainer.setVisibility(View.GONE);
        if (owner.nativeAd != null) {
            owner.nativeAd.unregisterView();
        }
        owner.adView.setVisibility(View.VISIBLE);
    }
}
