package phone.speed.jiospeedtest.ui.tabs;

import android.util.Log;

import com.google.android.gms.ads.c_2;

import phone.speed.jiospeedtest.ui.activity.MainActivity;

class FacebookAdListener implements com.facebook.ads.i {
    final SpeedTestFragment owner;

    FacebookAdListener(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.h adError) {
        // On a native ad error, fall back to an express ad request, skipped once the activity is
        // finishing.
        Log.d("Ad", "onError: Tab1 : " + adError.b());
        try {
            c_2 adRequest = new c_2.a_2().a();
            if (owner.h() != null && !((MainActivity) owner.h()).isFinishing())
                owner.adView.a(adRequest);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {
        Log.d("Ad", "onAdLoaded: Tab1 : ");
        // Callbacks for any ad other than the current nativeAd are ignored.
        if (ad == owner.nativeAd) {
            owner.nativeAd.u();
            owner.showNativeAd();
        }
    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void c(com.facebook.ads.a_2 ad) {

    }
}
