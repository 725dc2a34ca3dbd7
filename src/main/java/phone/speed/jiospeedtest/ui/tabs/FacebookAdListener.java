/*
 * Listens to the Facebook native ad of a SpeedTestFragment. On an error it falls back to loading a
 * Google ad request into the fragment's adView. On a load it unregisters the ad and renders it
 * again through showNativeAd().
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import phone.speed.jiospeedtest.ui.activity.MainActivity;

class FacebookAdListener implements AdListener {
    final SpeedTestFragment owner;

    FacebookAdListener(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("Ad", "onError: Tab1 : " + adError.getErrorMessage());
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The Google load is skipped when the fragment has no activity or the activity is
            // finishing. A host that is not MainActivity makes the cast throw, and that exception
            // is only printed.
            if (owner.getActivity() != null && !((MainActivity) owner.getActivity()).isFinishing())
                owner.adView.loadAd(adRequest);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("Ad", "onAdLoaded: Tab1 : ");
        // It reacts only when the callback's ad is the one the fragment holds now, so a callback
        // from a replaced ad does nothing.
        if (ad == owner.nativeAd) {
            owner.nativeAd.unregisterView();
            owner.showNativeAd();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
