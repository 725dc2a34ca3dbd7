/*
 * Runs a speed test on the device by sampling the total received byte count twice a second.
 * SpeedTestTimer advances sampleCount and calls sampleSpeed, and the needle and texts are animated
 * from the running mean. The rest of the screen comes from outside sources: operator name and
 * signal strength from TelephonyManager, the promo card from AppPreferences, the history from
 * SpeedDatabase, and an ad slot showing either the express view or a native ad card. Most methods
 * are package-visible so the listener and runnable classes in this package can call back in. The
 * posted ones use the handler created in onActivityCreated.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.adapter.HistoryAdapter;
import phone.speed.jiospeedtest.db.SpeedDatabase;
import phone.speed.jiospeedtest.ui.activity.MainActivity;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.utils.TrafficUtils;
import phone.speed.jiospeedtest.utils.NpaLinearLayoutManager;
import phone.speed.jiospeedtest.utils.SignalStrengthListener;

/**
 * First tab: the speed test. A run takes 50 samples of the download rate, half a second apart,
 * shows them on the needle and the texts, then SpeedTestTimer stores the record. Also shows the
 * operator, the signal, the location, the history, the promo card and a native ad slot.
 */
public class SpeedTestFragment extends Fragment {
    /**
     * Both buttons are disabled for the length of a run.
     */
    Button startButton, startHeavyButton;
    /**
     * heavyMode picks which button shows the testing label during a run.
     */
    boolean heavyMode, heavyPending;
    /**
     * Samples taken in the current run; SpeedTestTimer counts it up.
     */
    int sampleCount;
    /**
     * Mean and peak of the samples, in bytes per sample (half a second).
     */
    float meanSpeed, peakSpeed;
    TextView averageSpeedText, nowSpeedText, currentSpeedText, operatorText, locationText;
    View locationContainer;
    NestedScrollView scrollView;
    RelativeLayout fanAdContainer;
    /**
     * Replaced on each loadNativeAd call. setUserVisibleHint refreshes the ad only when this is
     * non-null.
     */
    NativeAd nativeAd;
    NativeExpressAdView adView;
    private View rootView;
    private ImageView needleImage, smallAdImage, bigAdImage;
    private TextView signalText, adTitle, adMessage;
    private Button adButton;
    private LinearLayout adChoicesContainer;
    private RecyclerView historyList;
    /**
     * Created in onActivityCreated. onResume, sampleTrafficLater and setUserVisibleHint post to
     * it.
     */
    private Handler handler;
    /**
     * One shared instance, posted again for every sample.
     */
    private final Runnable speedTestTimer = new SpeedTestTimer(this);
    /**
     * Received byte count at the previous sample; the difference from the next reading is one
     * half-second sample.
     */
    private long lastRxBytes;
    /**
     * The mean per second last sent to the needle animation. The next animation starts from it, so
     * the needle moves on from where it stopped instead of from zero.
     */
    private float shownAverage;
    /**
     * Created lazily in showSignalStrength and kept so onPause can unregister the same instance.
     */
    private SignalStrengthListener signalListener;

    /**
     * Stores the section number in the arguments bundle, which survives fragment recreation.
     */
    public static SpeedTestFragment newInstance(int sectionNumber) {
        SpeedTestFragment fragment = new SpeedTestFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching. The child views are looked up later, in onActivityCreated,
        // from rootView.
        rootView = inflater.inflate(R.layout.fragment_speed_test, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.nsv_tab1);
        needleImage = (ImageView) rootView.findViewById(R.id.iv_needle);
        currentSpeedText = (TextView) rootView.findViewById(R.id.tv_current_speed);
        nowSpeedText = (TextView) rootView.findViewById(R.id.tv_now_speed);
        averageSpeedText = (TextView) rootView.findViewById(R.id.tv_average_speed);
        startButton = (Button) rootView.findViewById(R.id.btn_start_test);
        startHeavyButton = (Button) rootView.findViewById(R.id.btn_heavy_test);
        operatorText = (TextView) rootView.findViewById(R.id.tv_operator_name);
        signalText = (TextView) rootView.findViewById(R.id.tv_signal);
        locationContainer = rootView.findViewById(R.id.ll_location);
        locationText = (TextView) rootView.findViewById(R.id.tv_location);
        historyList = (RecyclerView) rootView.findViewById(R.id.rv_history);
        fanAdContainer = (RelativeLayout) rootView.findViewById(R.id.fan_ad);
        adTitle = (TextView) rootView.findViewById(R.id.id_ad_title);
        adMessage = (TextView) rootView.findViewById(R.id.id_ad_message);
        adButton = (Button) rootView.findViewById(R.id.id_ad_btn);
        smallAdImage = (ImageView) rootView.findViewById(R.id.id_ad_small_image);
        bigAdImage = (ImageView) rootView.findViewById(R.id.id_ad_big_image);
        adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.adCoice);
        adView = (NativeExpressAdView) rootView.findViewById(R.id.adView);
        // AdLoadedListener handles the express ad slot. showNativeAd hides this view when the
        // native card is used instead.
        adView.setAdListener(new AdLoadedListener(this));
        // History rows scroll with the surrounding NestedScrollView rather than on their own.
        historyList.setNestedScrollingEnabled(false);

        startButton.setOnClickListener(new ToggleClickListener(this));
        startHeavyButton.setOnClickListener(new StartClickListener(this));
        try {
            // If the operator lookup throws, the failure is printed and the label keeps its layout
            // text.
            operatorText.setText(TrafficUtils.getOperatorName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Promo card from the home ad values SpeedTest stores.
        TextView promoName = (TextView) rootView.findViewById(R.id.tv_promo_name);
        TextView promoMessage = (TextView) rootView.findViewById(R.id.tv_promo_message);
        promoName.setText(AppPreferences.getAppName());
        promoMessage.setText(AppPreferences.getMessage());
        rootView.findViewById(R.id.ll_promo).setOnClickListener(new OpenAppClickListener(this));
        promoName.setOnClickListener(new LaunchAppClickListener(this));
        promoMessage.setOnClickListener(new ReloadClickListener(this));
        rootView.findViewById(R.id.btn_promo_install).setOnClickListener(new StopClickListener(this));

        handler = new Handler();
        // SpeedCheckRunnable is posted, so it runs only after onActivityCreated returns.
        handler.post(new SpeedCheckRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // ResumeRunnable runs after onResume returns, on the handler created in onActivityCreated.
        handler.post(new ResumeRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops signal updates while paused. Only a listener already created by showSignalStrength
        // needs removing.
        if (signalListener != null) {
            telephonyManager().listen(signalListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before the fragment is attached; isAdded guards against that.
        if (isAdded() && isVisibleToUser) {
            // A new Handler delays the scroll by 100 ms.
            new Handler().postDelayed(new ScrollAppsRunnable(this), 100);
            if (nativeAd != null) {
                // The native ad is refreshed only after one has been created.
                handler.post(new RefreshRunnable(this));
            }
        }
    }

    final void startSpeedTest() {
        // Each run adds one to the rating counter in AppPreferences.
        AppPreferences.incrementRating();
        // These must be reset: sampleSpeed folds each sample into meanSpeed and compares it with
        // peakSpeed, so values from the previous run would carry over.
        sampleCount = 0;
        meanSpeed = 0;
        peakSpeed = 0;
        shownAverage = 0;
        startButton.setEnabled(false);
        startHeavyButton.setEnabled(false);
        (heavyMode ? startHeavyButton : startButton).setText("testing");
        currentSpeedText.setText("Current Speed");
        // Baseline for the first sample. Without it, the first difference would be the whole
        // running byte count.
        lastRxBytes = TrafficUtils.getTotalRxBytes();
        // The first sample is taken 500 ms later, by SpeedTestTimer.
        sampleTrafficLater();
    }

    /**
     * Takes one sample: the bytes received since the last one. nowSpeedText shows it as a rate
     * (two samples a second), and averageSpeedText and the needle move to the mean.
     */
    final void sampleSpeed() {
        long rxBytes = TrafficUtils.getTotalRxBytes();
        // Bytes received in the last half second, widened from long to float.
        float sample = rxBytes - lastRxBytes;
        lastRxBytes = rxBytes;
        // A running mean: with sampleCount already advanced to n by SpeedTestTimer, mean += (x -
        // mean) / n. For example, a mean of 100 after one sample and a second sample of 300 give
        // 100 + (300 - 100) / 2 = 200. sampleCount must be at least 1 here.
        meanSpeed += (sample - meanSpeed) / sampleCount;
        if (sample > peakSpeed) {
            peakSpeed = sample;
        }
        // Doubled from bytes per half second to bytes per second, so 60000 bytes in one sample
        // shows as 120000 per second, formatted by TrafficUtils.formatSpeed with 2 as its second
        // argument.
        nowSpeedText.setText(TrafficUtils.formatSpeed(sample * 2, 2));
        // Animates from the last value shown to the new mean per second over 400 ms, which is
        // shorter than the 500 ms gap between samples. SpeedAnimatorListener receives each frame's
        // value.
        ValueAnimator animator = ValueAnimator.ofFloat(shownAverage, meanSpeed * 2);
        animator.setDuration(400);
        animator.addUpdateListener(new SpeedAnimatorListener(this));
        animator.start();
        shownAverage = meanSpeed * 2;
    }

    final void sampleTrafficLater() {
        // Posts the one speedTestTimer instance. SpeedTestTimer decides whether to call this again
        // for the next sample.
        handler.postDelayed(speedTestTimer, 500);
    }

    /**
     * Turns the needle by the given KB/s, one degree each, within the 0 to 180 degree sweep of the
     * splash needle, about the same pivot.
     */
    final void rotateNeedle(int kbPerSecond) {
        // The pivot sits at the right edge, centred vertically, so the needle swings about that
        // point.
        needleImage.setPivotX(needleImage.getWidth());
        needleImage.setPivotY(needleImage.getHeight() / 2f);
        // Clamped: 250 KB/s stops at 180 degrees, and a negative value stays at 0.
        needleImage.setRotation(Math.max(0, Math.min(180, kbPerSecond)));
    }

    final void loadHistory() {
        // Each call builds a new adapter and layout manager, reading every record through a new
        // SpeedDatabase.
        historyList.setAdapter(new HistoryAdapter(getActivity(), new SpeedDatabase().getSpeedRecords()));
        historyList.setLayoutManager(new NpaLinearLayoutManager(getActivity()));
    }

    final void loadNativeAd() {
        // Skipped when the fragment is detached, since the ad needs an activity context.
        if (getActivity() != null) {
            // The old ad's views are unregistered first, so only one ad is ever tied to the card
            // views.
            if (nativeAd != null) nativeAd.unregisterView();
            // The placement id comes from a string resource read through the application instance.
            // FacebookAdListener handles the load result.
            nativeAd = new NativeAd(getActivity(), SpeedTest.getInstance().getResources().getString(R.string.st1));
            nativeAd.setAdListener(new FacebookAdListener(this));
            nativeAd.loadAd();
        }
    }

    final void showNativeAd() {
        try {
            // Only one ad slot is visible at a time: the express view is hidden when the native
            // card fills.
            adView.setVisibility(View.GONE);
            fanAdContainer.setVisibility(View.VISIBLE);
            adTitle.setText(nativeAd.getAdTitle());
            adMessage.setText(nativeAd.getAdBody());
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(new AdChoicesView(SpeedTest.getInstance(), nativeAd, true));
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), smallAdImage);
            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), bigAdImage);
            adButton.setText(nativeAd.getAdCallToAction());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adTitle);
            clickableViews.add(adMessage);
            clickableViews.add(adButton);
            clickableViews.add(smallAdImage);
            clickableViews.add(bigAdImage);
            // The container is registered, and these five views respond to taps on the native ad.
            nativeAd.registerViewForInteraction(fanAdContainer, clickableViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showSignalStrength() {
        try {
            // The listener is reused, so repeated calls only register the same instance with
            // TelephonyManager again.
            if (signalListener == null) {
                signalListener = new SignalStrengthListener();
                signalListener.setSignalText(signalText);
            }
            telephonyManager().listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TelephonyManager telephonyManager() {
        // Uses the application instance, so it does not depend on the fragment being attached.
        return (TelephonyManager) SpeedTest.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Invites the user to look at today's data usage on the usage tab.
     */
    final void showDailyInternetDialog() {
        try {
            // Reuses MainActivity's confirm layout. Later dismisses the dialog, and Check Now goes
            // to MainNavigateListener, which also gets the dialog.
            Dialog dialog = MainActivity.confirmDialog(getActivity(), "Daily Internet Usage",
                    "See how much internet data you used today.", "Later", "Check Now");
            dialog.findViewById(R.id.tvConfirmDeny).setOnClickListener(new DismissClickListener(this, dialog));
            dialog.findViewById(R.id.tvConfirmSubmit).setOnClickListener(new MainNavigateListener(this, dialog));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store page of the promoted app.
     */
    final void openAppStore() {
        try {
            // The target package from AppPreferences is appended to the store address. If no app
            // can handle the view intent, the exception is printed and nothing opens.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppPreferences.getTargetPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
