// Stand-in for the Facebook Audience Network SDK (obfuscated and plain names as the app uses them):
// a native ad; the same type as ah, under its plain member names.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends ah {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(AdListener adListener) {
        a(adListener);
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        a(image, view);
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        a(view, clickableViews);
    }
}
