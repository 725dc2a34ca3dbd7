/*
 * Second tab. It shows the network type and the bytes received and sent since the previous
 * reading, a Facebook native ad card next to a NativeExpressAdView, and, on API 23 and later, a
 * most-used-apps list. onActivityCreated looks up the views and creates the handler, the usage
 * result receiver and the ad objects, so every later method depends on it having run. onResume
 * takes a snapshot of the byte counters and posts updateTask one second later; onPause removes it.
 * Sibling listener and runnable classes work through the package-private fields.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.db.SpeedDatabase;
import phone.speed.jiospeedtest.model.AppUsage;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.receiver.ResultCallbackReceiver;
import phone.speed.jiospeedtest.service.MostUsedAppImageLoadService;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class SpeedTabFragment extends Fragment {
    /**
     * Byte-counter totals from the previous reading. updateSpeedText shows the difference from
     * these and then replaces them.
     */
    private float lastDownload, lastUpload;
    private ImageView smallAdImage, bigAdImage;
    /**
     * The Facebook ad bound to the card. It is taken from SpeedTest's ad holder in
     * onActivityCreated, or replaced by loadFacebookAd.
     */
    NativeAd nativeAd;
    NativeExpressAdView adView;
    NativeAdsManager adManager;
    private TextView networkTypeText, downloadSpeedText, uploadSpeedText, adTitle, adMessage;
    TextView mostUsedTitle;
    private Handler handler;
    /**
     * Posted by scheduleUpdate and removed in onPause, so no tick runs while paused.
     */
    private final Runnable updateTask = new SpeedUpdateTask(this);
    /**
     * Set to true in onPause and to false in onResume.
     */
    boolean paused;
    private Button adButton;
    private LinearLayout adChoicesContainer;
    RelativeLayout fanAdContainer;
    NestedScrollView scrollView;
    RecyclerView appList;
    phone.speed.jiospeedtest.adapter.MostUsedAdapter mostUsedAdapter;
    private View rootView;
    private RelativeLayout mostUsedContainer;
    ResultCallbackReceiver usageReceiver;
    ProgressBar mostUsedProgress;
    /**
     * Counts showNativeAd calls and the times this tab is shown. For example: it is reset to 0,
     * the first showNativeAd makes it 1, the first showing sees 1 and only makes it 2, and the
     * next showing sees 2 and loads a new Facebook ad.
     */
    int refreshCount = 0;
    private int adLoadCount;

    public static SpeedTabFragment newInstance(int sectionNumber) {
        SpeedTabFragment fragment = new SpeedTabFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so that onActivityCreated can find its children once the activity
        // exists.
        rootView = inflater.inflate(R.layout.fragment_tab2, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All view lookups happen here, not in onCreateView, and every later method assumes these
        // fields are set.
        scrollView = (NestedScrollView) rootView.findViewById(R.id.nsv_tab2);
        networkTypeText = (TextView) rootView.findViewById(R.id.tv_network_type);
        downloadSpeedText = (TextView) rootView.findViewById(R.id.tv_download_speed);
        uploadSpeedText = (TextView) rootView.findViewById(R.id.tv_up_load_speed);
        Button startButton = (Button) rootView.findViewById(R.id.start_btn);
        bigAdImage = (ImageView) rootView.findViewById(R.id.id_ad_big_image);
        smallAdImage = (ImageView) rootView.findViewById(R.id.id_ad_small_image);
        adTitle = (TextView) rootView.findViewById(R.id.id_ad_title);
        adMessage = (TextView) rootView.findViewById(R.id.id_ad_message);
        adButton = (Button) rootView.findViewById(R.id.id_ad_btn);
        adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.adCoice);
        fanAdContainer = (RelativeLayout) rootView.findViewById(R.id.fan_ad);
        appList = (RecyclerView) rootView.findViewById(R.id.rv_app_list);
        mostUsedContainer = (RelativeLayout) rootView.findViewById(R.id.rl_most);
        RelativeLayout adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        mostUsedTitle = (TextView) rootView.findViewById(R.id.tv_most_title);
        mostUsedProgress = (ProgressBar) rootView.findViewById(R.id.pb_most_used_app);
        // With nested scrolling off, the RecyclerView scrolls together with the outer
        // NestedScrollView instead of scrolling on its own.
        appList.setNestedScrollingEnabled(false);
        try {
            // If the lookup or cast fails, the error is printed, and adView may stay null or have
            // no listener.
            adView = (NativeExpressAdView) rootView.findViewById(R.id.adView);
            adView.setAdListener(new Tab2ExpressAdListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created on the UI thread, so posted tasks run there. scheduleUpdate and onPause both use
        // this handler.
        handler = new Handler();
        // Reset so that the ad-refresh count starts again whenever the view is rebuilt.
        refreshCount = 0;
        initUsageReceiver();
        // The manager for the most-used list, which asks for 2 ads, is only created on API 23 and
        // later. This matches onResume, which shows that list only on those versions.
        if (android.os.Build.VERSION.SDK_INT > 22) { //load Facebook Ad
            adManager = new NativeAdsManager(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID", 2);
            adManager.loadAds();
            adManager.setListener(new MostUsedAppsAdListener(this));
        }

        // A ready ad from the application-wide SpeedTest holder is shown at once. Otherwise a new
        // one is requested, which is still subject to the due check in loadFacebookAd.
        if (SpeedTest.getInstance().getAd() != null) {
            nativeAd = SpeedTest.getInstance().getAd().nextNativeAd();
            showNativeAd();
        } else {
            loadFacebookAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // The counters are read again here so that the first reading after a resume covers traffic
        // since the resume, not the whole pause.
        lastDownload = TrafficUtils.getTotalRxBytes();
        lastUpload = TrafficUtils.getTotalTxBytes();
        scheduleUpdate();
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            mostUsedTitle.setVisibility(View.VISIBLE);
            // Without usage-stats permission, the title is marked as disabled and no service is
            // started.
            if (!TrafficUtils.hasUsageStatsPermission(SpeedTest.getInstance().getApplicationContext())) {
                mostUsedTitle.setText("Today Most Used Apps Disable");
                if (AppPreferences.isUsageAccessTab2()) {
                }
            } else {
                // With permission, MostUsedAppService starts 500 ms later and
                // MostUsedAppImageLoadService starts right away. Both get usageReceiver, under the
                // extra keys "tab2_list1" and "receiver".
                new Handler().postDelayed(new StartUsageServiceRunnable(this), 500);
                Intent intent = new Intent(getActivity(), MostUsedAppImageLoadService.class);
                intent.putExtra("receiver", usageReceiver);
                getActivity().startService(intent);
                mostUsedTitle.setText("Checking Most Used Apps Today...");
                mostUsedProgress.setVisibility(View.VISIBLE);
                SpeedDatabase db = new SpeedDatabase();
                ArrayList<AppUsage> usages = db.getMostPp();
                // An empty stored list, which is not the same as null, means there was no earlier
                // scan, so the title warns that the first check is slow.
                if (usages != null && usages.size() == 0)
                    mostUsedTitle.setText("First Time Checking Take 2-3 Min...");
            }
        } else {
            // Below API 23, both the title and the whole list container are hidden.
            mostUsedTitle.setVisibility(View.GONE);
            mostUsedContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This acts only when the fragment is attached and being shown, because the hint can
        // arrive before the view exists.
        if (isAdded() && isVisibleToUser) {
            if (refreshCount >= 2) {
                loadFacebookAd();
            }
            refreshCount++;

            // With no permission and the tab 2 usage-access preference set, scheduleAdRefresh
            // posts Tab2UsageDialogTask.
            if (!TrafficUtils.hasUsageStatsPermission(SpeedTest.getInstance()
                    .getApplicationContext()) && AppPreferences.isUsageAccessTab2()) {
                scheduleAdRefresh();
            }

            // Each time the tab is shown, the scroll view returns to the top 100 ms later.
            new Handler().postDelayed(new ScrollToTopRunnable(this), 100);
        }
    }

    private void initUsageReceiver() {
        // A single receiver, backed by a Handler made on the UI thread, serves both services
        // started in onResume. MostUsedResultListener gets their results.
        usageReceiver = new ResultCallbackReceiver(new Handler());
        usageReceiver.setCallback(new MostUsedResultListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // handler is still null if onPause comes before onActivityCreated.
        if (handler != null)
            handler.removeCallbacks(updateTask);
    }

    /**
     * Each call posts exactly one run of updateTask, one second from now; nothing here repeats it.
     * A null handler throws, and the error is only printed.
     */
    final void scheduleUpdate() {
        try {
            handler.postDelayed(updateTask, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bytes moved since the last reading. For example, received totals going from 10000
     * to 12048 give formatSpeed(2048, 2). The new totals are stored afterwards, so the next call
     * measures from here.
     */
    final void updateSpeedText() {
        try {
            networkTypeText.setText(TrafficUtils.getNetworkTypeName(getActivity()));
            float download = TrafficUtils.getTotalRxBytes();
            float upload = TrafficUtils.getTotalTxBytes();
            downloadSpeedText.setText(TrafficUtils.formatSpeed(download - lastDownload,2));
            uploadSpeedText.setText(TrafficUtils.formatSpeed(upload - lastUpload,2));
            lastDownload = download;
            lastUpload = upload;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFacebookAd() {
        // Needs a non-null getActivity() and a due tab 2 ad. The showing is recorded before loading,
        // so a failed load still counts.
        if (null != getActivity() && AppPreferences.isAdTab2Due()) {
            AppPreferences.recordAdTab2Shown();
            SpeedTest.getInstance().getResources()
                    .getString(R.string.st2);
            String FACEBOOK_PLACEMENT_ID = SpeedTest.getInstance().getResources()
                    .getString(R.string.st2);

            adLoadCount++;
            // The previous ad gets unregisterView() before the field is replaced.
            if (nativeAd != null) nativeAd.unregisterView();
            // Tab2AdListener receives this ad's load result and errors.
            nativeAd = new NativeAd(getActivity(), FACEBOOK_PLACEMENT_ID);
            nativeAd.setAdListener(new Tab2AdListener(this));
            nativeAd.loadAd();
        }
    }

    /**
     * Swaps the express ad for the Facebook card. It fills the title, body, AdChoices, icon, cover
     * image and call to action from nativeAd, then registers five views as clickable, and it also
     * raises refreshCount. A null nativeAd or null views throw, and that is only printed, possibly
     * after the visibility switch.
     */
    final void showNativeAd() {
        try {
            refreshCount++;
            adView.setVisibility(View.GONE);
            fanAdContainer.setVisibility(View.VISIBLE);

            adTitle.setText(nativeAd.getAdTitle());
            adMessage.setText(nativeAd.getAdBody());
            // The container is cleared first, so repeated calls do not stack AdChoices views.
            adChoicesContainer.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(SpeedTest.getInstance(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), smallAdImage);
            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), bigAdImage);
            adButton.setText(nativeAd.getAdCallToAction());
            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adTitle);
            clickableViews.add(adMessage);
            clickableViews.add(adButton);
            clickableViews.add(smallAdImage);
            clickableViews.add(bigAdImage);

            // Register the clickable views with the ad.
            nativeAd.registerViewForInteraction(fanAdContainer, clickableViews);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts Tab2UsageDialogTask to a new Handler 200 ms later. This is called from
     * setUserVisibleHint on the UI thread.
     */
    private void scheduleAdRefresh() {
        new Handler().postDelayed(new Tab2UsageDialogTask(this), 200);
    }
}
