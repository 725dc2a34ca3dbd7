/*
 * Facebook native ad callbacks for SpeedTabFragment: a load error counts up refreshCount and falls
 * back to the AdMob adView, while a successful load of the fragment's current nativeAd hands it to
 * showNativeAd.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import phone.speed.jiospeedtest.ui.activity.MainActivity;

class Tab2AdListener implements AdListener {

    final SpeedTabFragment fragment;

    Tab2AdListener(SpeedTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        try {

            Log.d("Ad", "onError: tab2 :  " + adError.getErrorMessage());
            // Counted before the fallback request, so every error is recorded even when loadAd is
            // skipped or throws.
            fragment.refreshCount++;
            AdRequest adRequest = new AdRequest.Builder().build();

            // Loads only while getActivity() is non-null and not finishing. If getActivity() is not a
            // MainActivity, the cast throws and is caught.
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
        Log.d("Ad", "onAdLoaded: Tab2 : ");

        // Identity check against the field: callbacks from an ad that has since been replaced in
        // nativeAd are ignored.
        if (ad == fragment.nativeAd) {
            fragment.nativeAd.unregisterView();
            fragment.showNativeAd();
        }

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
