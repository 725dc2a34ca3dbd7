/*
 * Runs a timed boost screen. On creation it fills the status messages, builds an ad dialog,
 * requests a Facebook native ad, snapshots /proc/meminfo and starts a scale-in plus endlessly
 * spinning image. At the same time an AsyncTask lists installed packages on a worker thread; back
 * on the main thread it stores each non-system app other than this one in appItems and then starts
 * a Timer. Each tick goes through BoostProgressTask, which posts BoostStepRunner onto uiHandler so
 * the per-step work runs on the main thread. stopPolling ends the ticks and schedules a finish 4 s
 * later unless the ad was dismissed, and the screen closes whenever it is paused or touched.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.utils.AppItem;

public class SpeedBoostActivity extends Activity {
    /**
     * Replaced by InstalledAppsLoader on its worker thread; it holds nothing until that load
     * completes.
     */
    private List<PackageInfo> installedPackages = new ArrayList(0);
    /**
     * Keyed from 1 upward with no gaps, because populateAppItems increments its counter before
     * each put; its size decides itemLimit in startPolling.
     */
    final SparseArray<AppItem> appItems = new SparseArray(0);
    /**
     * Initial capacity for each meminfo history vector; the vectors can still grow past it.
     */
    private final int listCapacity = 440;
    /**
     * Total RAM in kB from the MemTotal line, parsed to an int instead of being kept as a string
     * history.
     */
    int memTotal;
    /**
     * Set by startPolling: 9 when appItems holds at least 9 entries, otherwise 6.
     */
    int itemLimit = 0;
    /**
     * Meminfo histories: each reading is inserted at index 0, so get(0) is the latest value, kept
     * as the raw digit string in kB.
     */
    private Vector<String> buffersList;
    Vector<String> cachedList;
    Vector<String> memFreeList;
    private Vector<String> activeList;
    Vector<String> kernelStackList;
    private Vector<String> dirtyList;
    private Vector<String> swapTotalList;
    ActivityManager activityManager;
    ImageView rotationImage;
    TextView statusText;
    final ArrayList<String> boostMessages = new ArrayList();
    ImageView adMainImage;
    ImageView adIconImage;
    LinearLayout oneTapContainer;
    TextView appTitleText;
    TextView appMessageText;
    Button adButton;
    RelativeLayout adChoiceContainer;
    Dialog adDialog;
    NativeExpressAdView googleAdView;
    AdChoicesView adChoicesView;
    NativeAd oneTapAd;
    /**
     * Read by FinishActivityRunnable, whose delayed finish is skipped while this is true;
     * loadOneTapAd resets it to false.
     */
    boolean adDismissed;
    float memoryBefore;
    float memoryFreed;
    /**
     * Loop cursor for populateAppItems, reset to 0 at the start of each pass.
     */
    private int packageIndex = 0;
    TextView cardMessageText;
    int pendingCount = 0;
    private BufferedReader memInfoReader;
    private Timer pollTimer;
    private TimerTask pollTask;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here from
     * the Timer thread run on the UI thread.
     */
    final Handler uiHandler = new Handler();

    /**
     * Only SecurityException is caught and printed, so a refused restart lets the caller carry on;
     * any other exception propagates.
     */
    static void restartPackageSafely(ActivityManager manager, String packageName) {
        try {
            manager.restartPackage(packageName);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception during setup is printed and swallowed, leaving the activity open with whatever
     * was set up before it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_speed_boost);
            this.boostMessages.add("Speed is very good");
            this.boostMessages.add("Phone Boosted");
            this.boostMessages.add("Speed Optimized");
            this.boostMessages.add("Internet Speed is ready to rock");
            this.boostMessages.add("Internet Speed is fast as a Rocket");
            // Must be looked up before startBoostAnimation, which animates this view.
            this.rotationImage = (ImageView) findViewById(R.id.imageViewrotation);
            // Must run before the animation starts: it calls setupAdDialog, which assigns
            // statusText, and RotationAnimatorListener reads statusText on the first rotation
            // repeat about 400 ms later.
            loadOneTapAd();
            // A stored value of 0 means no timestamp has been saved yet. Every branch starts the
            // animation and the loader and saves the current time; the first branch saves it
            // before doing that work. Example: saved at t and opened at t + 30 s takes the second
            // branch, while t + 90 s takes the third.
            long storedTimestamp = AppPreferences.getStoredTimestamp();
            if (storedTimestamp == 0) {
                AppPreferences.setStoredTimestamp(System.currentTimeMillis());
                startBoostAnimation();
                // THREAD_POOL_EXECUTOR lets the load run in parallel instead of queueing behind
                // other AsyncTasks on the serial default executor; loadPackages ignores the empty
                // array.
                new InstalledAppsLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[0]);
                return;
            } else if (System.currentTimeMillis() < 60000 + storedTimestamp) {
                startBoostAnimation();
                new InstalledAppsLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[0]);
                AppPreferences.setStoredTimestamp(System.currentTimeMillis());
            } else {
                startBoostAnimation();
                new InstalledAppsLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[0]);
                AppPreferences.setStoredTimestamp(System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fresh vectors are made on every call, so the reading taken next is the only entry in each;
     * they must exist before readMemInfo adds to them.
     */
    private void startBoostAnimation() {
        this.activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        this.memFreeList = new Vector(this.listCapacity);
        this.buffersList = new Vector(this.listCapacity);
        this.cachedList = new Vector(this.listCapacity);
        this.activeList = new Vector(this.listCapacity);
        this.kernelStackList = new Vector(this.listCapacity);
        this.swapTotalList = new Vector(this.listCapacity);
        this.dirtyList = new Vector(this.listCapacity);
        readMemInfo();
        // The image scales in from nothing over 1 s while, independently, the spinner turns a full
        // circle every 400 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.rotationImage, "scaleX", new float[]{0.0f, 1.0f});
        scaleXAnimator.setDuration(1000);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.rotationImage, "scaleY", new float[]{0.0f, 1.0f});
        scaleYAnimator.setDuration(1000);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(new Animator[]{scaleXAnimator, scaleYAnimator});
        scaleSet.start();
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this.rotationImage, "rotation", new float[]{360.0f});
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(400);
        // -1 is ValueAnimator.INFINITE, so the spin runs until cancelled, which
        // RotationAnimatorListener does once the status text stops reading Boosting.
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.addListener(new RotationAnimatorListener(this, rotationAnimator));
        rotationAnimator.start();
    }

    /**
     * Leaving the screen for any reason ends it, so a boost never resumes after a pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Acts only after startPolling has created the timer. cancel stops further ticks and purge
     * drops the cancelled task. The finish is then posted 4000 ms later through a Handler on the
     * calling thread, which therefore needs a Looper, and is skipped if adDismissed is true by
     * then; exceptions are ignored.
     */
    final void stopPolling() {
        try {
            if (this.pollTimer != null) {
                this.pollTimer.cancel();
                this.pollTimer.purge();
                new Handler().postDelayed(new FinishActivityRunnable(this), 4000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called once the app list is populated. Example: 12 stored apps give itemLimit 9, and 4 give
     * 6. The task first fires after 100 ms and then with a fixed 700 ms delay between runs, on the
     * Timer's own background thread.
     */
    private void startPolling() {
        try {
            if (this.appItems.size() >= 9) {
                this.itemLimit = 9;
            } else {
                this.itemLimit = 6;
            }
            this.pollTimer = new Timer();
            this.pollTask = new BoostProgressTask(this);
            this.pollTimer.schedule(this.pollTask, 100, 700);
        } catch (Exception e) {
        }
    }

    /**
     * The dialog views are created before the ad is requested, so they exist before any ad
     * callback can fire.
     */
    private void loadOneTapAd() {
        this.adDismissed = false;
        setupAdDialog();
        try {
            // Uses the stored extra text only when the sound preference is on and that text is
            // non-empty (TextUtils.isEmpty also treats null as empty); otherwise it uses the
            // bundled placement string resource.
            String placementId = "";
            if (AppPreferences.isSoundEnabled()) {
                placementId = AppPreferences.getExtraText();
            }
            if (TextUtils.isEmpty(placementId)) {
                placementId = getResources().getString(R.string.one_tap_boost_placement_id);
            }
            this.oneTapAd = new NativeAd(SpeedTest.getInstance().getApplicationContext(), placementId);
            this.oneTapAd.setAdListener(new SpeedBoostAdListener(this));
            this.oneTapAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads the kernel memory statistics; values are in kB
    final void readMemInfo() {
        try {
            // The reader is kept in a field so the catch block can close it if reading fails
            // partway through.
            this.memInfoReader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line = this.memInfoReader.readLine();
            while (line != null) {
                if (line.startsWith("MemTotal:")) {
                    // A line such as "MemFree:   123456 kB" split on runs of spaces with limit 3
                    // gives ["MemFree:", "123456", "kB"], so index 1 is the number. Matching the
                    // full prefix with its colon keeps "SwapCached:" and "Active(anon):" out of
                    // the Cached and Active entries.
                    String[] infoTokens = line.split("[ ]+", 3);
                    // A non-numeric value throws NumberFormatException here, which the catch below
                    // prints.
                    this.memTotal = Integer.parseInt(infoTokens[1]);
                }
                if (line.startsWith("MemFree:")) {
                    String[] infoTokens = line.split("[ ]+", 3);
                    this.memFreeList.add(0, infoTokens[1]);
                }
                if (line.startsWith("Buffers:")) {
                    String[] infoTokens = line.split("[ ]+", 3);
                    this.buffersList.add(0, infoTokens[1]);
                }
                if (line.startsWith("Cached:")) {
                    String[] infoTokens = line.split("[ ]+", 3);
                    this.cachedList.add(0, infoTokens[1]);
                }
                if (line.startsWith("Active:")) {
                    String[] infoTokens = line.split("[ ]+", 3);
                    this.activeList.add(0, infoTokens[1]);
                }
                if (line.startsWith("KernelStack:")) {
                    String[] infoTokens = line.split("[ ]+", 3);
                    this.kernelStackList.add(0, infoTokens[1]);
                }
                if (line.startsWith("SwapTotal:")) {
                    String[] infoTokens = line.split("[ ]+", 3);
                    this.swapTotalList.add(0, infoTokens[1]);
                }
                if (line.startsWith("Dirty:")) {
                    String[] infoTokens = line.split("[ ]+", 3);
                    this.dirtyList.add(0, infoTokens[1]);
                }
                line = this.memInfoReader.readLine();
            }
            this.memInfoReader.close();
            // get(0) throws if a line was missing and its vector is empty; the catch then prints
            // the error and closes the reader again.
            Log.e("total=", this.memFreeList.get(0) + " " + this.cachedList.get(0) + " " + this.kernelStackList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
            if (this.memInfoReader != null) {
                try {
                    this.memInfoReader.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds an HTML font span, e.g. colorText("80%", "#FF0000") gives <font
     * color=#FF0000>80%</font>; the text is inserted as is.
     */
    final String colorText(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    /**
     * Any touch that reaches the activity closes it; the event is still passed on to the default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    /**
     * Asks PackageManager first and falls back to running pm list packages only if that call
     * throws. The fallback returns an empty list if the command fails. If one lookup throws, the
     * loop stops and the list keeps only the packages read before it.
     */
    private static List<PackageInfo> getInstalledPackages(Context context, int packageFlags) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getInstalledPackages(packageFlags);
        } catch (Exception e) {
            BufferedReader reader = null;
            List<PackageInfo> appList = new ArrayList<>();
            try {
                // Fall back to the shell package listing; each line looks like "package:<name>"
                Process process = Runtime.getRuntime().exec("pm list packages");
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String pkg;
                while ((pkg = reader.readLine()) != null) {
                    // A line "package:com.example.app" yields com.example.app, the text after the
                    // first colon; a line with no colon is used whole, since indexOf gives -1 and
                    // adding 1 gives 0.
                    appList.add(packageManager.getPackageInfo(pkg.substring(pkg.indexOf(':') + 1), packageFlags));
                }
                // Called only after the output has been read to its end.
                process.waitFor();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
            }
            return appList;
        }
    }

    private void setupAdDialog() {
        try {
            this.adDialog = new Dialog(this, R.style.AppTheme);
            // 1 is Window.FEATURE_NO_TITLE; window features must be requested before
            // setContentView.
            this.adDialog.requestWindowFeature(1);
            // 85% of the screen width, truncated: a 1080 px screen gives 918 px. It is applied
            // with wrap-content height once the content is set.
            int DIALOG_WIDTH =
                    (int) (this.getResources().getDisplayMetrics().widthPixels * 0.85);
            this.adDialog.setContentView(R.layout.boost_ad_dialog);
            this.googleAdView = (NativeExpressAdView) this.adDialog.findViewById(R.id.googleBoostAdView);
            try {
                // A failure to attach the listener is printed here so the remaining views are
                // still looked up.
                this.googleAdView.setAdListener(new SpeedBoostExpressAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.adChoiceContainer = (RelativeLayout) this.adDialog.findViewById(R.id.fan_ad_choice);
            // These views come from the dialog's layout, not the activity's; statusText is the
            // card title that RotationAnimatorListener checks for Boosting.
            this.statusText = (TextView) this.adDialog.findViewById(R.id.ad_card_title);
            this.cardMessageText = (TextView) this.adDialog.findViewById(R.id.ad_card_message);
            this.adMainImage = (ImageView) this.adDialog.findViewById(R.id.iv_main);
            this.adIconImage = (ImageView) this.adDialog.findViewById(R.id.iv_app_icon);
            this.oneTapContainer = (LinearLayout) this.adDialog.findViewById(R.id.one_tap_container);
            this.appTitleText = (TextView) this.adDialog.findViewById(R.id.tv_app_title);
            this.appMessageText = (TextView) this.adDialog.findViewById(R.id.tv_app_message);
            this.adButton = (Button) this.adDialog.findViewById(R.id.btn_ad);
            this.adDialog.getWindow().setLayout(DIALOG_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.adDialog.setOnDismissListener(new SpeedBoostDismissListener(this));
        } catch (Exception e) {
        }
    }

    /**
     * The AsyncTask callbacks delegate to named methods: packages are listed on a worker thread,
     * and the result is processed on the main thread.
     */
    private class InstalledAppsLoader extends AsyncTask<List<PackageInfo>, Void, List<PackageInfo>> {
        protected List<PackageInfo> loadPackages(List<PackageInfo>... aList) {
            // Assigns the outer field from the worker thread and returns the same list to
            // onPostExecute.
            SpeedBoostActivity.this.installedPackages = getInstalledPackages(SpeedBoostActivity.this.getApplicationContext(), 0);
            return installedPackages;
        }

        protected void reportProgress(Void... voidArr) {
            super.onProgressUpdate(voidArr);
        }

        /**
         * Keeps non-system apps other than this app at keys 1, 2, 3 and so on. Example: [system X,
         * user A, this app, user B] gives {1: A, 2: B}. startPolling runs only after the loop; if
         * anything throws, including a null list, the catch swallows it and polling never starts.
         */
        protected  void populateAppItems(List<PackageInfo> packages) {
            int itemIndex = 0;
            super.onPostExecute(packages);
            try {
                SpeedBoostActivity.this.packageIndex = 0;
                while (SpeedBoostActivity.this.packageIndex < packages.size()) {
                    PackageInfo packageInfo = packages.get(SpeedBoostActivity.this.packageIndex);

                    // Only user-installed apps are listed
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        String title = packageInfo.applicationInfo.loadLabel(SpeedBoostActivity.this.getPackageManager()).toString();

                        String description = packageInfo.applicationInfo.packageName.toString();

                        AppItem appItem = new AppItem();
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                            if (!packageInfo.applicationInfo.packageName.equals(SpeedBoostActivity.this.getPackageName())) {
                                // Incrementing before put makes the first key 1, not 0.
                                itemIndex++;
                                appItem.setTitle(title);
                                appItem.setDescription(description);
                                appItem.setIcon(packageInfo.applicationInfo.loadIcon(SpeedBoostActivity.this.getPackageManager()));
                                SpeedBoostActivity.this.appItems.put(itemIndex, appItem);
                            }
                        } else if (!packageInfo.applicationInfo.packageName.equals(SpeedBoostActivity.this.getPackageName())) {
                            itemIndex++;
                            appItem.setTitle(title);
                            appItem.setDescription(description);
                            appItem.setIcon(packageInfo.applicationInfo.loadIcon(SpeedBoostActivity.this.getPackageManager()));
                            SpeedBoostActivity.this.appItems.put(itemIndex, appItem);
                        }
                    }
                    SpeedBoostActivity.this.packageIndex++;
                }
                startPolling();
            } catch (Exception e) { }
        }

        @Override
        protected List<PackageInfo> doInBackground(List<PackageInfo>... params) {
            return loadPackages(params);
        }

        @Override
        protected void onPostExecute(List<PackageInfo> appItemList) {
            populateAppItems(appItemList);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            reportProgress(values);
        }
    }
}
