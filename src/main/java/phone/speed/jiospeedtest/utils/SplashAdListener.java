/*
 * Receives the result of SplashAdLoader's native ad request and reports it to the SpeedTest
 * application object.
 */
package phone.speed.jiospeedtest.utils;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import phone.speed.jiospeedtest.SpeedTest;

class SplashAdListener implements NativeAdsManager.Listener {

    final SplashAdLoader loader;

    SplashAdListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    /**
     * Only this callback hands loader.adsManager to SpeedTest.
     */
    @Override
    public void onAdsLoaded() {
        // The counter is bumped on both success and error, so it counts finished load attempts,
        // not loaded ads.
        SpeedTest.getInstance().setCount( SpeedTest.getInstance().getCount()+1);
        SpeedTest.getInstance().setAd(loader.adsManager);
    }

    @Override
    public void onAdError(AdError adError) {
        SpeedTest.getInstance().setCount( SpeedTest.getInstance().getCount()+1);
    }
}
