/*
 * Receives callbacks for SpeedBoostActivity's Facebook native ad and mirrors them into that
 * activity's views. An error hides the one-tap container and, unless the activity is finishing,
 * loads a Google AdRequest into googleAdView instead. A click finishes the activity. A load of
 * oneTapAd fills the title, button, social text, icon, cover image and AdChoices view, then
 * registers the container with five clickable views.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

class SpeedBoostAdListener implements AdListener {
    final SpeedBoostActivity activity;

    SpeedBoostAdListener(SpeedBoostActivity act) {
        activity = act;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only Resources.NotFoundException is caught; any other exception thrown in this block
        // leaves the method.
        try {
            Log.d("Ad", "onError: SpeedBoostActivity : " + adError.getErrorMessage());
            activity.oneTapContainer.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            // No request is made once the activity is finishing.
            if (!activity.isFinishing()) {
                activity.googleAdView.loadAd(adRequest);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Any exception from finish is ignored.
        try {
            activity.finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Identity check: a load event for any other ad object is ignored.
        if (ad == activity.oneTapAd) {
            // Unregistering first drops an earlier binding before the views are registered again
            // at the end.
            activity.oneTapAd.unregisterView();
            activity.oneTapContainer.setVisibility(View.VISIBLE);
            activity.adDismissed = true;
            activity.appTitleText.setText(activity.oneTapAd.getAdTitle());
            activity.adButton.setText(activity.oneTapAd.getAdCallToAction());
            activity.appMessageText.setText(activity.oneTapAd.getAdSocialContext());
            NativeAd.downloadAndDisplayImage(activity.oneTapAd.getAdIcon(), activity.adIconImage);
            activity.adMainImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Clearing the container keeps repeated loads from stacking AdChoices views; the new
            // one is inserted at index 0.
            activity.adChoiceContainer.removeAllViews();
            activity.adChoicesView = new AdChoicesView(activity.getApplicationContext(), activity.oneTapAd, true);
            activity.adChoicesView.bringToFront();
            activity.adChoiceContainer.addView(activity.adChoicesView, 0);
            NativeAd.downloadAndDisplayImage(activity.oneTapAd.getAdCoverImage(), activity.adMainImage);
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(activity.adMainImage);
            clickableViews.add(activity.appTitleText);
            clickableViews.add(activity.adButton);
            clickableViews.add(activity.appMessageText);
            clickableViews.add(activity.adIconImage);
            activity.oneTapAd.registerViewForInteraction(activity.oneTapContainer, clickableViews);
        }
    }
}
