package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class NativeAdListener extends AdListener {

    final Tab3Fragment fragment;

    NativeAdListener(Tab3Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Swaps the native container for adView and calls unregisterView() on any current nativeAd.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        fragment.fanAdContainer.setVisibility(View.GONE);
        if (fragment.nativeAd != null) {
            fragment.nativeAd.unregisterView();
        }
        fragment.adView.setVisibility(View.VISIBLE);
    }
}
