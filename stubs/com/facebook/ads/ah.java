// Stand-in for the Facebook Audience Network SDK (obfuscated and plain names as the app uses them):
// a native ad. It never shows an ad: every load answers "no fill" through the listener's error
// callback, posted on the main looper, and the ad's texts and images stay empty.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class ah implements Ad {
    private AdListener adListener;
    private i listener;

    public ah(Context context, String placementId) {
    }

    public void a(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a(i listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdError error = AdError.noFill();
                if (adListener != null) adListener.onError(ah.this, error);
                if (listener != null) listener.a(ah.this, error);
            }
        });
    }

    /** unregisterView */
    public void u() {
    }

    /** title */
    public String g() {
        return null;
    }

    /** body */
    public String h() {
        return null;
    }

    /** call to action */
    public String i() {
        return null;
    }

    /** social context */
    public String j() {
        return null;
    }

    /** icon */
    public Image e() {
        return null;
    }

    /** cover image */
    public Image f() {
        return null;
    }

    /** downloadAndDisplayImage: there is never an image to show. */
    public static void a(Image image, ImageView view) {
    }

    /** registerViewForInteraction */
    public void a(View view) {
    }

    public void a(View view, List<View> clickableViews) {
    }

    public static class Image {
    }
}
