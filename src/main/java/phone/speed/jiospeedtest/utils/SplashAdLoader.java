/*
 * Starts a native ad request for the splash screen as soon as it is constructed, and
 * SplashAdListener reports the result to SpeedTest.
 */
package phone.speed.jiospeedtest.utils;

import com.facebook.ads.NativeAdsManager;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.ui.activity.SplashActivity;

public class SplashAdLoader {

    NativeAdsManager adsManager;
    SplashActivity activity;

    public SplashAdLoader(SplashActivity activity) {
        // loadAd runs before activity is assigned, so the field is still null while the request
        // starts.
        this.loadAd(activity);
        this.activity = activity;
    }

    private void loadAd(SplashActivity activity) {
        // Requests up to 3 native ads for the given placement id, using the SpeedTest application
        // as context.
        this.adsManager = new NativeAdsManager(SpeedTest.getInstance(), "760041050802888_1041032842703706", 3);
        adsManager.loadAds();
        adsManager.setListener(new SplashAdListener(this));
    }
}
