package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

class NativeAdListener2 extends com.google.android.gms.ads.a_2 {
    final SpeedTabFragment owner;

    NativeAdListener2(SpeedTabFragment tab2Fragment) { owner = tab2Fragment; }

    @Override
    public void b() {
        super.b();
        // Same switch as AdLoadedListener: hide the native container and show the express adView.
        owner.fanAdContainer.setVisibility(View.GONE);
        if (owner.nativeAd != null) {
            owner.nativeAd.u();
        }
        owner.adView.setVisibility(View.VISIBLE);
    }
}
