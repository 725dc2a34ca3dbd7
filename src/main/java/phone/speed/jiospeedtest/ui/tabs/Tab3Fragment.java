/*
 * Drives the usage tab: a notification switch, a usage showcase with a 7 or 30 day toggle, a usage
 * access prompt, and one ad slot that swaps between a Facebook native ad and an AdMob fallback.
 * onViewCreated registers UsageAccessReceiver and onDestroyView removes it; onActivityCreated
 * finds the views, attaches the listeners, shows or requests an ad and creates resultReceiver.
 * Each time the page becomes visible, setUserVisibleHint may reload the ad, then checks usage
 * access and either prompts for it or starts a usage service that reports back through
 * resultReceiver. The package's listener and task classes read and write the package-private
 * fields directly.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.receiver.ResultCallbackReceiver;
import phone.speed.jiospeedtest.service.AppDataCalcutorService;
import phone.speed.jiospeedtest.service.DailyReportService;
import phone.speed.jiospeedtest.ui.activity.MainActivity;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class Tab3Fragment extends Fragment {

    /**
     * Argument key under which newInstance stores the section number.
     */
    private final static String SECTION_NUMBER = "section_number";
    int retryCount = 0;
    /**
     * resumeCount gates ad reloads in setUserVisibleHint. It is also raised by bindNativeAd and
     * Tab3AdListener.onError.
     */
    int resumeCount = 0;
    private View rootView;
    private Button startButton;
    /**
     * Package-private, like the other fields without a modifier, so NotificationToggleListener can
     * relabel it.
     */
    Switch notifySwitch;
    android.support.v7.widget.RecyclerView tab3List;

    /**
     * Current Facebook ad, taken from the shared cache in onActivityCreated or replaced by
     * loadFacebookAd.
     */
    NativeAd nativeAd;
    private ImageView adBigImage, adSmallImage;
    private TextView adTitle, adMessage;
    private Button adButton;
    private LinearLayout adChoiceContainer;
    /**
     * AdMob fallback: Tab3AdListener loads it on error, and NativeAdListener shows it and hides
     * fanAdContainer on load, the reverse of bindNativeAd.
     */
    NativeExpressAdView adView;
    RelativeLayout fanAdContainer;
    private RelativeLayout adViewContainer;

    /**
     * Raised once for each loadFacebookAd request that passes its checks.
     */
    private int adAttempts;
    TextView showMoreText, showcaseText;
    private TextView permissionText;
    LinearLayout llAwesomeContainer;

    ResultCallbackReceiver resultReceiver;
    Handler handler;
    private UsageAccessReceiver usageAccessReceiver;


    /**
     * The section number goes into the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static Tab3Fragment newInstance(int sectionNumber) {
        Tab3Fragment fragment = new Tab3Fragment();
        Bundle args = new Bundle();
        args.putInt(SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public Tab3Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        rootView = inflater.inflate(R.layout.fragment_tab3, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        llAwesomeContainer = (LinearLayout) rootView.findViewById(R.id.ll_awesome_container);
        notifySwitch = (Switch) rootView.findViewById(R.id.notiy_on);
        showcaseText = (TextView) rootView.findViewById(R.id.tv_showcase);
        notifySwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));
        startButton = (Button) rootView.findViewById(R.id.start_btn);

        adBigImage = (ImageView) rootView.findViewById(R.id.id_ad_big_image);
        adSmallImage = (ImageView) rootView.findViewById(R.id.id_ad_small_image);
        adTitle = (TextView) rootView.findViewById(R.id.id_ad_title);
        adMessage = (TextView) rootView.findViewById(R.id.id_ad_message);
        adButton = (Button) rootView.findViewById(R.id.id_ad_btn);
        adChoiceContainer = (LinearLayout) rootView.findViewById(R.id.adCoice);
        fanAdContainer = (RelativeLayout) rootView.findViewById(R.id.fan_ad);
        adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);

        tab3List = (RecyclerView) rootView.findViewById(R.id.rv_tab3_list);

        permissionText = (TextView) rootView.findViewById(R.id.tv_permission);
        showMoreText = (TextView) rootView.findViewById(R.id.tv_show_more);

        tab3List.setNestedScrollingEnabled(false);

        // A missing or wrongly typed view is printed and leaves adView null, with no
        // NativeAdListener attached.
        try{
            adView = (NativeExpressAdView)rootView.findViewById(R.id.adView);
            adView.setAdListener(new NativeAdListener(this));
        }catch (Exception e){e.printStackTrace();}

        handler = new Handler();

        permissionText.setOnClickListener(new PermissionClickListener(this));

        showMoreText.setOnClickListener(new ShowMoreClickListener(this));

        // A cached ad is bound at once, with no load callback; otherwise a new request goes out,
        // subject to the checks in loadFacebookAd.
        if (SpeedTest.getInstance().getAd() != null) {
            nativeAd = SpeedTest.getInstance().getAd().nextNativeAd();
            bindNativeAd();
        } else {
            loadFacebookAd();
        }

        // resultReceiver stays null until this runs. The services started in setUserVisibleHint and
        // startUsageUpdate carry it as an extra.
        registerResultReceiver();

    }

    /**
     * Registers for "got_usage_access". onDestroyView unregisters it, so the two must stay paired.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        usageAccessReceiver = new UsageAccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("got_usage_access");
        getActivity().registerReceiver(usageAccessReceiver, filter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isAdded keeps this from running while the fragment has no activity, since getActivity()
        // is used below.
        if (isAdded() && isVisibleToUser) {
            // Example: after one bindNativeAd resumeCount is 1, so this visible call skips the
            // reload and makes it 2; every later visible call calls loadFacebookAd, which still
            // waits for isAdTab3Due.
            if (resumeCount > 1) {
                loadFacebookAd();
            }
            resumeCount++;

            // On M and above, usage access decides the path; below M, DailyReportService is
            // started with no permission check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!TrafficUtils.hasUsageStatsPermission(SpeedTest.getInstance().getApplicationContext())) {
                    // With the preference set, the dialog is posted after 200 ms; without it, only
                    // the inline permission text is shown, and in both cases the showcase text
                    // reports the missing permission.
                    if (AppPreferences.isUsageAccess()) {
                        showUsageDialog();
                    } else {
                        permissionText.setVisibility(View.VISIBLE);
                        showMoreText.setVisibility(View.GONE);
                    }

                    showcaseText.setText("7 Days Showcase is Disable, Give Permission to Start");
                } else {
                    showMoreText.setVisibility(View.VISIBLE);
                    permissionText.setVisibility(View.GONE);
                    Intent i = new Intent(getActivity(), AppDataCalcutorService.class);
                    // The extra key here is receiver; the pre-M branch passes the same receiver
                    // under tab3.
                    i.putExtra("receiver", resultReceiver);
                    getActivity().startService(i);
                    animateShowcaseText("Updating Internet Usage...");
                    // No longer Show 30Days, so a tap while loading makes startUsageUpdate pick
                    // the 7 day range.
                    showMoreText.setText("Loading...");
                }
            } else {
                Intent i = new Intent(getActivity(), DailyReportService.class);
                i.putExtra("tab3", resultReceiver);
                getActivity().startService(i);
                showMoreText.setVisibility(View.GONE);
                permissionText.setVisibility(View.GONE);
            }

        }
    }

    void animateShowcaseText(String text) {
        try {
            // Fades from 1 to 0 over 150 ms; the end callback in BalanceAnimationListener starts
            // the slide-in that sets the new text.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(showcaseText, "alpha", 1f, 0f);
            alphaAnim.setDuration(150);
            alphaAnim.start();
            // Attaching after start() still works because only onAnimationEnd is used, and it
            // fires when the 150 ms run ends.
            alphaAnim.addListener(new BalanceAnimationListener(this, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The null check plus reset make a second call a no-op; an exception, such as from a
            // null getActivity(), is printed.
            if (usageAccessReceiver != null) {
                getActivity().unregisterReceiver(usageAccessReceiver);
                usageAccessReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFacebookAd() {
        // Nothing loads without getActivity() or before isAdTab3Due. Recording comes first, so a
        // failed load still counts as shown.
        if (getActivity() != null && AppPreferences.isAdTab3Due()) {
            AppPreferences.recordAdTab3Shown();
            SpeedTest.getInstance().getResources().getString(R.string.st3);
            String id = SpeedTest.getInstance().getResources().getString(R.string.st3);
            adAttempts++;
            // Replacing the field makes callbacks from earlier requests fail the identity check in
            // Tab3AdListener.onAdLoaded.
            nativeAd = new NativeAd(getActivity(), id);
            nativeAd.setAdListener(new Tab3AdListener(this));
            nativeAd.loadAd();
        }
    }

    /**
     * Fills the Facebook ad views from nativeAd, swaps the slot from adView to fanAdContainer, and
     * registers the views for clicks.
     */
    final void bindNativeAd() {
        // The try swallows any failure without a log, e.g. a null nativeAd or adView, which can
        // leave the views partly filled.
        try {
            // Raised before any step that can throw, so it counts even when binding fails part
            // way.
            resumeCount++;
            adView.setVisibility(View.GONE);
            fanAdContainer.setVisibility(View.VISIBLE);
            adTitle.setText(nativeAd.getAdTitle());
            adMessage.setText(nativeAd.getAdBody());
            // Clearing first keeps repeated binds from stacking AdChoices views.
            adChoiceContainer.removeAllViews();

            AdChoicesView adChoicesView = new AdChoicesView(SpeedTest.getInstance(), nativeAd, true);
            adChoiceContainer.addView(adChoicesView);

            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adSmallImage);
            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adBigImage);
            adButton.setText(nativeAd.getAdCallToAction());

            // These five views respond to clicks on the ad, and fanAdContainer is passed as the
            // ad's root view.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adTitle);
            clickableViews.add(adMessage);
            clickableViews.add(adButton);
            clickableViews.add(adSmallImage);
            clickableViews.add(adBigImage);

            nativeAd.registerViewForInteraction(fanAdContainer, clickableViews);
        } catch (Exception e) {

        }

    }


    private void showUsageDialog() {
        // A local Handler on the calling main thread posts Tab3UsageDialogTask 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Tab3UsageDialogTask(this), 200);
    }

    public void registerResultReceiver() {
        // The Handler belongs to the calling thread, the main thread when called from
        // onActivityCreated; each call replaces the previous receiver.
        resultReceiver = new ResultCallbackReceiver(new Handler());
        resultReceiver.setCallback(new UsageResultListener(this));
    }

    final void startUsageUpdate() {
        // The label Show 30Days, in any case, selects 30 days; any other label, including
        // Loading..., selects 7.
        if (showMoreText.getText().toString().equalsIgnoreCase("Show 30Days")) {
            AppPreferences.setDays(30);
            Intent i = new Intent(getActivity(), AppDataCalcutorService.class);
            i.putExtra("receiver", resultReceiver);
            getActivity().startService(i);
            animateShowcaseText("Updating Internet Usage...");
            // Disabled while loading; this method never re-enables it.
            showMoreText.setClickable(false);
            showMoreText.setText("Loading...");
        } else {
            AppPreferences.setDays(7);
            Intent i = new Intent(getActivity(), AppDataCalcutorService.class);
            i.putExtra("receiver", resultReceiver);
            getActivity().startService(i);
            animateShowcaseText("Updating Internet Usage...");
            showMoreText.setClickable(false);
            showMoreText.setText("Loading...");
        }
    }

    /**
     * Inner class, so getActivity() and startActivity() below are the fragment's own.
     */
    class UsageAccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("got_usage_access")) {
                    // Builds a CLEAR_TOP intent for MainActivity and starts it.
                    Intent i = new Intent(getActivity(), MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
