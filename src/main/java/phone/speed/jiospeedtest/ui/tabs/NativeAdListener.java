package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class NativeAdListener extends AdListener {

    final Tab3Fragment fragment;

    NativeAdListener(Tab3Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Swaps the native container for adView and calls u() on any current nativeAd.
     */
    @Override
    public void b() {
        super.b();
        fragment.fanAdContainer.setVisibility(View.GONE);
        if (fragment.nativeAd != null) {
            fragment.nativeAd.u();
        }
        fragment.adView.setVisibility(View.VISIBLE);
    }
}
