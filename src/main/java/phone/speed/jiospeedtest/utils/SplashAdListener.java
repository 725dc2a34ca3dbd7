package phone.speed.jiospeedtest.utils;

import com.facebook.ads.ar;

import phone.speed.jiospeedtest.SpeedTest;

/**
 * Both callbacks raise the shared SpeedTest count by one, so it grows whether or not the ad
 * arrives.
 */
class SplashAdListener implements ar.a_2 {

    final SplashAdLoader loader;

    SplashAdListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    /**
     * Only this callback hands loader.interstitialAd to SpeedTest.
     */
    @Override
    public void a() {
        SpeedTest.getInstance().setCount( SpeedTest.getInstance().getCount()+1);
        SpeedTest.getInstance().setAd(loader.interstitialAd);
    }

    @Override
    public void a(com.facebook.ads.h adError) {
        SpeedTest.getInstance().setCount( SpeedTest.getInstance().getCount()+1);
    }
}
