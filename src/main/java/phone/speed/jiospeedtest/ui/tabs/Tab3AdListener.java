/*
 * Facebook native ad callbacks for Tab3Fragment.loadFacebookAd: on error it falls back to the
 * AdMob adView, whose NativeAdListener swaps it into view, and when the current nativeAd loads it
 * is bound through bindNativeAd.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import phone.speed.jiospeedtest.ui.activity.MainActivity;

class Tab3AdListener implements AdListener {

    final Tab3Fragment fragment;

    Tab3AdListener(Tab3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        try {

            Log.d("Ad", "onError: tab3 :  " + adError.getErrorMessage());
            // Raises resumeCount, which brings the next reload in setUserVisibleHint closer.
            fragment.resumeCount++;
            AdRequest adRequest = new AdRequest.Builder().build();

            // The fallback loads only while getActivity() is non-null and not finishing. A failed
            // MainActivity cast is caught.
            if (fragment.getActivity() != null && !((MainActivity) fragment.getActivity()).isFinishing()) {
                fragment.adView.loadAd(adRequest);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("Ad", "onAdLoaded: Tab3 : ");

        // Only the ad still held in nativeAd is bound; loadFacebookAd replaces the field on each
        // request, so callbacks from older requests fall through.
        if (ad == fragment.nativeAd) {
            fragment.nativeAd.unregisterView();
            // bindNativeAd also raises resumeCount, so a successful load counts the same as an
            // error here.
            fragment.bindNativeAd();
        }

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
