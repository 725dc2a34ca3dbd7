package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

class AdLoadedListener extends com.google.android.gms.ads.a_2 {
    final SpeedTestFragment owner;

    AdLoadedListener(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void b() {
        super.b();
        // Shows adView in place of the other ad container. The null check covers the case where no
        // native ad exists.
        owner.fanAdContainer.setVisibility(View.GONE);
        if (owner.nativeAd != null) {
            owner.nativeAd.u();
        }
        owner.adView.setVisibility(View.VISIBLE);
    }
}
