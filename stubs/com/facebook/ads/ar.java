// Stand-in for the Facebook Audience Network SDK (obfuscated and plain names as the app uses them):
// the native ads manager. Every load answers "no fill" through the listener's error callback,
// posted on the main looper, so a listener set just after the load call still hears it; there is
// never a next ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ar {
    private a_2 listener;

    public ar(Context context, String placementId, int adsCount) {
    }

    /** loadAds */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a(AdError.noFill());
            }
        });
    }

    /** setListener */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** nextNativeAd */
    public ah b() {
        return null;
    }

    public NativeAd nextNativeAd() {
        return null;
    }

    /** The listener: a() when the ads loaded, a(error) when they did not. */
    public interface a_2 {
        void a();

        void a(h error);
    }
}
