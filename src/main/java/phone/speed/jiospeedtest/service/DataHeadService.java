/*
 * Shows a draggable floating counter with the data one package, named by the "dataPkg" extra, has
 * used since the service started. The first start adds two overlay windows: the counter and a
 * hidden remove target at the bottom centre. handleTouch, fed by HeadTouchListener, drags the
 * counter, parks it half hidden at an edge, drops it on the remove target or opens
 * DTDetailActivity on a tap. Posted tasks redraw usage, from total package bytes below API 23 and
 * from mobile plus Wi-Fi figures on API 23+. AppPreferences keeps the parked state, side and
 * height across starts.
 */
package phone.speed.jiospeedtest.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.receiver.DataRefundReceiver;
import phone.speed.jiospeedtest.ui.activity.DTDetailActivity;
import phone.speed.jiospeedtest.utils.IntentKeys;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class DataHeadService extends Service {

    private static final String TAG = DataHeadService.class.getSimpleName();
    private LinearLayout trackerLayout;
    RelativeLayout counterLayout;
    RelativeLayout removeLayout;
    private RelativeLayout headLayout;
    private TextView mbText;
    private TextView kbText;
    private ImageView rightArrow;
    private ImageView leftArrow;
    private TextView removeLabel;
    /**
     * Raw screen position of the finger at ACTION_DOWN; later events subtract it to get the drag
     * offset.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Counter window position at ACTION_DOWN; the drag offset is added to it, so the counter keeps
     * its distance from the finger.
     */
    private int startParamX;
    private int startParamY;
    WindowManager windowManager;
    private int screenWidth;
    private String dataPackage;
    /**
     * Display size in pixels, refreshed on rotation; used for the drag limits, the remove hit zone
     * and choosing which side to slide to.
     */
    final Point size = new Point();
    /**
     * Set true on a missing usage-stats permission and on destroy; onCreate clears it.
     */
    boolean stop = false;
    /**
     * Time of ACTION_DOWN, used to tell a tap (under 500 ms) from a drag.
     */
    private long now = 0;
    /**
     * Only while this is true does ACTION_MOVE test for and position the remove target; ACTION_UP
     * clears it.
     */
    boolean edgeOver = false;
    /**
     * True while the finger is inside the remove hit zone; ACTION_UP then removes the counter
     * instead of parking or snapping it.
     */
    private boolean overRemove = false;
    /**
     * False while the counter is parked at an edge; restoreHead flips it back and restarts the
     * usage refresh only on that transition.
     */
    boolean edgeAttached = true;
    /**
     * Remove icon size captured on ACTION_DOWN, so the 10% enlargement during a drag can be
     * undone.
     */
    private int removeIconWidth = 0;
    private int removeIconHeight = 0;
    private Handler handler;
    /**
     * Usage baseline in KB. On API 23+ it is the mobile plus Wi-Fi baselines; below that it is the
     * package total set by updateUsageSinceStart.
     */
    private long startUsage;
    private Runnable headTask;
    /**
     * KB figures captured at start and subtracted from later readings to give usage since start.
     */
    private long wifiBase;
    private long mobileBase;
    private long mobileUsage;
    private long wifiUsage;
    private boolean baselineTaken;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing permission sets stop but does not halt the start; the overlay is still
        // created.
        if (checkPermissions()) stop = true;
        baselineTaken = false;
        // On API 23+ the Wi-Fi and mobile totals are captured as KB baselines. baselineTaken is true
        // only if this finished without an exception, and updateUsageFromData shows nothing while
        // baselineTaken is false.
        if (intent != null && intent.getStringExtra("dataPkg") != null) {
            dataPackage = intent.getStringExtra("dataPkg");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Baselines are truncated to whole KB, so 5000 bytes becomes 4.
                    wifiBase = TrafficUtils.getAppWifiUsageTotal(dataPackage) / 1024L;
                    mobileBase = TrafficUtils.getAppMobileUsageTotal(dataPackage) / 1024L;
                    startUsage = getTotalUsage();
                    baselineTaken = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // only the first start creates the overlay views
        if (startId == 1) {
            createViews();
            return super.onStartCommand(intent, flags, startId);
        } else {
            // Later starts still refresh the package and baselines above, but add no second set of
            // windows.
            return Service.START_NOT_STICKY;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stop = false;
    }

    /**
     * Any exception is printed, so windows added before the failure stay on screen.
     */
    private void createViews() {
        try {

            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            removeLayout = (RelativeLayout) inflater.inflate(
                    R.layout.data_tracker_remove, null);
            // Both windows are non-focusable phone-type overlays anchored top-left, so
            // LayoutParams x and y are pixel offsets from the screen's top-left corner.
            LayoutParams layoutRemove = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
            layoutRemove.gravity = Gravity.TOP | Gravity.LEFT;
            // The remove target starts hidden, and handleTouch hides it again on every ACTION_UP.
            removeLayout.setVisibility(View.GONE);
            removeLabel = (TextView) removeLayout.findViewById(R.id.remove_img);
            windowManager.addView(removeLayout, layoutRemove);


            counterLayout = (RelativeLayout) inflater.inflate(
                    R.layout.data_track_counter, null);

            trackerLayout = (LinearLayout) counterLayout.findViewById(R.id.ll_tracker_layout);
            headLayout = (RelativeLayout) counterLayout.findViewById(R.id.data_track_head);
            mbText = (TextView) counterLayout.findViewById(R.id.data_tracker_mb);
            kbText = (TextView) counterLayout.findViewById(R.id.data_tracker_kb);

            rightArrow = (ImageView) counterLayout.findViewById(R.id.live_dt_right_arrow);
            leftArrow = (ImageView) counterLayout.findViewById(R.id.live_dt_left_arrow);

            screenWidth = TrafficUtils.getScreenWidth();

            // size is the display size, used for drag bounds and the remove target. Edge parking
            // uses screenWidth from TrafficUtils instead.
            if (Build.VERSION.SDK_INT >= 11) {
                Display display = windowManager.getDefaultDisplay();
                display.getSize(size);
            } else {
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();
                size.set(width, height);
            }

            LayoutParams layoutCounter = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
            layoutCounter.gravity = Gravity.TOP | Gravity.LEFT;
            // The counter first appears at the left edge, 100 px from the top.
            layoutCounter.x = 0;
            layoutCounter.y = 100;
            windowManager.addView(counterLayout, layoutCounter);

            handler = new Handler();
            // headTask is posted 200 ms after each touch-down and cancelled on touch-up, so only a
            // press held longer than that runs it.
            headTask = new ShowHeadTask(this);
            counterLayout.setOnTouchListener(new HeadTouchListener(this));

            // Below API 23 usage is the package total since start, checked again after 5 s. On API
            // 23+ it is mobile plus Wi-Fi since the baselines, checked again after 1 s.
            if (Build.VERSION.SDK_INT < 23) {
                updateUsageSinceStart();
                scheduleAutoHide();
            } else {
                updateUsageFromData();
                scheduleUsageRefresh();
            }

            // If the preferences say the counter was parked when last used, HeadRefreshTask runs
            // 50 ms later.
            if (AppPreferences.isPromoShown()) {
                new Handler().postDelayed(new HeadRefreshTask(this), 50);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, consuming the event, unless an exception occurs; in that case the event is
     * left unhandled and nothing is printed.
     */
    boolean handleTouch(MotionEvent event) {
        boolean result = false;
        try {
            LayoutParams layoutParams = (LayoutParams) counterLayout.getLayoutParams();
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    now = System.currentTimeMillis();
                    handler.postDelayed(headTask, 200);
                    // The icon size is read here because ACTION_MOVE may enlarge it by 10% and
                    // ACTION_UP restores these values.
                    removeIconWidth = removeLabel.getLayoutParams().width;
                    removeIconHeight = removeLabel.getLayoutParams().height;
                    touchDownX = x;
                    touchDownY = y;
                    startParamX = layoutParams.x;
                    startParamY = layoutParams.y;
                    break;

                case MotionEvent.ACTION_UP:
                    edgeOver = false;
                    int targetHalfWidth = Math.abs(headLayout.getWidth());
                    int height = TrafficUtils.getScreenHeight();
                    removeLayout.setVisibility(View.GONE);
                    removeLabel.getLayoutParams().height = removeIconHeight;
                    removeLabel.getLayoutParams().width = removeIconWidth;
                    handler.removeCallbacks(headTask);
                    // A drop over the remove target skips the tap and edge handling.
                    if (overRemove) {
                        animateToRemove();
                        overRemove = false;
                        break;
                    }
                    int diffMoveX = (x - touchDownX);
                    int diffMoveY = (y - touchDownY);
                    // a short touch without movement counts as a tap
                    if (Math.abs(diffMoveX) < 25
                            && Math.abs(diffMoveY) < 25
                            && (System.currentTimeMillis() - now) < 500) {
                        // Tapping a parked counter only unparks it; tapping a free one opens the
                        // detail screen.
                        if (AppPreferences.isPromoShown()) {
                            snapToSide(x);
                        } else {
                            openDetailActivity(event);
                        }
                        break;
                    }
                    // The limit is three quarters of the head's full width; e.g. a 120 px head
                    // gives 90, so a drop with x under 90 parks left and x above screenWidth - 90
                    // parks right.
                    int snapLimit = ((targetHalfWidth * 3) / 4);
                    if (x < snapLimit) { // drop left
                        // The parked height is clamped to between 1% and 75% of the screen height;
                        // for a 2000 px screen that is 20 to 1500. It is saved so restorePosition
                        // can park at the same height later.
                        int ry = startParamY + diffMoveY;
                        int requiredMinY = (height / 100);
                        if (ry < requiredMinY)
                            ry = requiredMinY;
                        else if (ry > (height * 3) / 4)
                            ry = (height * 3) / 4;
                        AppPreferences.setSessionCount(ry);
                        hideOnLeftEdge(ry);
                    } else if (x > screenWidth - snapLimit) { // drop right
                        int ry = startParamY + diffMoveY;
                        int requiredMinY = (height / 100);
                        if (ry < requiredMinY)
                            ry = requiredMinY;
                        else if (ry > (height * 3) / 4)
                            ry = (height * 3) / 4;
                        AppPreferences.setSessionCount(ry);
                        hideOnRightEdge(ry);
                    } else { // don't drop at edge
                        // A drop away from both edges keeps the counter on screen vertically, with
                        // its bottom at least the bottom margin above the display edge, then
                        // slides it to the nearer side.
                        int gy = diffMoveY + startParamY;
                        int mx = getBottomMargin();
                        if (gy < 0) {
                            gy = 0;
                        } else if (gy + mx + counterLayout.getHeight() > size.y) {
                            gy = size.y - (mx + counterLayout.getHeight());
                        }
                        layoutParams.y = gy;
                        overRemove = false;
                        snapToSide(x);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Any movement shows the counter fully opaque and without edge arrows.
                    rightArrow.setVisibility(View.GONE);
                    leftArrow.setVisibility(View.GONE);
                    trackerLayout.setAlpha(1.0f);
                    int diffMoveX1 = (x - touchDownX);
                    int diffMoveY1 = (y - touchDownY);
                    int gx = diffMoveX1 + startParamX;
                    int gy1 = diffMoveY1 + startParamY;
                    if (edgeOver) {
                        // The remove hit zone spans 1.5 icon widths either side of the screen
                        // centre and the bottom 1.5 icon heights. For example, 1080x1920 with a
                        // 100 px icon gives x from 390 to 690 and y from 1770.
                        int endX = (size.x / 2)
                                - (int) (removeIconWidth * 1.5);
                        int startX = (size.x / 2)
                                + (int) (removeIconWidth * 1.5);
                        int endY = (size.y) - (int) (removeIconHeight * 1.5);
                        if (x >= endX && x <= startX && y >= endY) {
                            overRemove = true;
                            int cPosx = (int) ((size.x - removeIconHeight * 1.1) / 2.0);
                            int cPosy = (int) (size.y - (removeIconWidth * 1.1 + getBottomMargin()));
                            // Comparing with the saved height makes the 10% enlargement and the
                            // move happen once per entry into the zone, not on every move event.
                            if (removeLabel.getLayoutParams().height == removeIconHeight) {
                                removeLabel.getLayoutParams().height = (int) (removeIconHeight * 1.1);
                                removeLabel.getLayoutParams().width = (int) (removeIconWidth * 1.1);
                                LayoutParams rPArms = (LayoutParams) removeLayout.getLayoutParams();
                                rPArms.x = cPosx;
                                rPArms.y = cPosy;
                                windowManager.updateViewLayout(removeLayout, rPArms);
                            }
                            // Inside the zone the counter is centred over the remove view and the
                            // finger's offset is ignored.
                            gx = Math.abs(removeLayout.getWidth() - counterLayout.getWidth()) / 2 + cPosx;
                            gy1 = Math.abs(removeLayout.getHeight() - counterLayout.getHeight()) / 2 + cPosy;
                            layoutParams.x = gx;
                            layoutParams.y = gy1;
                            windowManager.updateViewLayout(counterLayout, layoutParams);
                            break;
                        } else {
                            // Outside the zone the icon returns to its saved size and the remove
                            // view is re-centred at the bottom.
                            overRemove = false;
                            removeLabel.getLayoutParams().height = removeIconHeight;
                            removeLabel.getLayoutParams().width = removeIconWidth;
                            LayoutParams rParams = (LayoutParams) removeLayout.getLayoutParams();
                            int rx = (size.x - removeLayout.getWidth()) / 2;
                            int ry = size.y - (removeLayout.getHeight() + getBottomMargin());
                            rParams.x = rx;
                            rParams.y = ry;
                            windowManager.updateViewLayout(removeLayout, rParams);
                        }
                    }
                    layoutParams.x = gx;
                    layoutParams.y = gy1;
                    windowManager.updateViewLayout(counterLayout, layoutParams);
                    break;
                default:
                    break;
            }
            result = true;
        } catch (Exception ex) {
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // While OverlayState.suspended is set, rotation changes nothing.
            if (!OverlayState.suspended) {
                removeLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Display d = windowManager.getDefaultDisplay();
                    d.getSize(size);
                } else {
                    int w = windowManager.getDefaultDisplay().getWidth();
                    int h = windowManager.getDefaultDisplay().getHeight();
                    size.set(w, h);
                }
                LayoutParams headParam = (LayoutParams) counterLayout.getLayoutParams();
                // In landscape the counter is first pulled up so its bottom stays the bottom
                // margin above the new display height.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (headParam.y + (counterLayout.getHeight() + getBottomMargin()) > size.y) {
                        headParam.y = size.y - (counterLayout.getHeight() + getBottomMargin());
                        windowManager.updateViewLayout(counterLayout, headParam);
                    }
                    // A counter not at x 0 is re-parked at its saved edge if it is parked.
                    // Otherwise it slides to the right side, since size.x is past the screen
                    // middle.
                    if (headParam.x != 0 && headParam.x < size.x) {
                        if (AppPreferences.isPromoShown()) {
                            restorePosition();
                        } else {
                            snapToSide(size.x);
                        }
                    }
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait only a counter left beyond the new width is moved.
                    if (headParam.x > size.x) {
                        if (AppPreferences.isPromoShown()) {
                            restorePosition();
                        } else {
                            snapToSide(size.x);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unparks first, so the refresh restarts if the counter was parked, then slides to the nearer
     * half. On a 1080 px wide display an x of 540 goes left and 541 goes right.
     */
    private void snapToSide(int x) {
        restoreHead();
        AppPreferences.setPromoShown(false);
        if (x <= (size.x / 2)) {
            slideToLeftEdge(x);
        } else {
            slideToRightEdge(x);
        }
    }

    /**
     * Parks at the saved height, capped at 75% of the screen height, or at one third of it when
     * none is saved (0); e.g. a 2000 px screen with nothing saved gives 666. The saved side flag
     * chooses the left or right edge.
     */
    final void restorePosition() {
        try {
            int screenHeight = TrafficUtils.getScreenHeight();
            int y = 0;
            if (AppPreferences.getSessionCount() != 0) {
                if (AppPreferences.getSessionCount() > (screenHeight * 3 / 4)) {
                    y = (screenHeight * 3 / 4);
                } else {
                    y = AppPreferences.getSessionCount();
                }
            } else {
                y = screenHeight / 3;
            }
            if (AppPreferences.isBannerEnabled()) {
                hideOnLeftEdge(y);
            } else {
                hideOnRightEdge(y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shifts the counter left by the head's width so that much of it lies off screen, with the
     * right arrow showing, then records it as parked on the left.
     */
    private void hideOnLeftEdge(int height) {
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.VISIBLE);
        try {
            int targetHalfWidth = Math.abs(headLayout.getWidth());
            LayoutParams layoutParams = (LayoutParams) counterLayout
                    .getLayoutParams();
            // While suspended nothing moves and the parked state is not recorded, though the
            // arrows have already been switched.
            if (!OverlayState.suspended) {
                layoutParams.x = -targetHalfWidth;
                layoutParams.y = height;
                windowManager.updateViewLayout(counterLayout, layoutParams);
                AppPreferences.setPromoShown(true);
                AppPreferences.setBannerEnabled(true);
                edgeAttached = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Places the counter so only the left arrow's width remains on screen at the right edge, then
     * records it as parked on the right.
     */
    private void hideOnRightEdge(int height) {
        rightArrow.setVisibility(View.GONE);
        leftArrow.setVisibility(View.VISIBLE);
        try {
            LayoutParams layoutParams = (LayoutParams) counterLayout
                    .getLayoutParams();
            if (!OverlayState.suspended) {
                leftArrow.measure(0, 0); // just made visible, it may never have been laid out
                layoutParams.x = screenWidth - leftArrow.getMeasuredWidth();
                layoutParams.y = height;
                windowManager.updateViewLayout(counterLayout, layoutParams);
                AppPreferences.setPromoShown(true);
                AppPreferences.setBannerEnabled(false);
                edgeAttached = false;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Marks the counter as parked before SlideOutTimer runs. The timer gets ten times the head
     * width, 5, the head width and the screen height; a 120 px head gives 1200.
     */
    private void animateToRemove() {
        try {
            AppPreferences.setPromoShown(true);
            edgeAttached = false;
            if (!OverlayState.suspended) {
                rightArrow.setVisibility(View.VISIBLE);
                int targetHalfWidth = Math.abs(headLayout.getWidth());
                int height = TrafficUtils.getScreenHeight();
                int interval = 10;
                new SlideOutTimer(this, targetHalfWidth * interval, 5,
                        targetHalfWidth, height).start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * SlideInTimer receives the distance from the touch point to the right edge; e.g. x 300 on a
     * 1080 px display gives 780.
     */
    private void slideToLeftEdge(int startX) {
        try {
            int endX = size.x - startX;
            new SlideInTimer(this, 500, 5, endX).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * EdgeSnapTimer receives the touch x unchanged.
     */
    private void slideToRightEdge(int startX) {
        try {
            new EdgeSnapTimer(this, 500, 5, startX).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final double computeUsagePercent(long quota, long usedQuota) {
        return 0.0;
    }

    /**
     * 25 dp in pixels, rounded up; a density of 2.75 gives 68.75, so 69.
     */
    private int getBottomMargin() {
        return (int) Math.ceil(25
                * getApplicationContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Centres the remove view horizontally and puts its bottom one bottom margin above the display
     * edge, matching where ACTION_MOVE restores it.
     */
    final void centerRemoveView() {
        try {
            if (!OverlayState.suspended) {
                LayoutParams removeParams = (LayoutParams) removeLayout
                        .getLayoutParams();
                int screenWidth = (size.x - removeLayout.getWidth()) / 2;
                int screenHeight = size.y - (removeLayout.getHeight() + getBottomMargin());
                removeParams.x = screenWidth;
                removeParams.y = screenHeight;
                windowManager.updateViewLayout(removeLayout, removeParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            stop = true;
            // The null checks cover a service destroyed before createViews created its windows.
            if (counterLayout != null) {
                windowManager.removeView(counterLayout);
            }
            if (removeLayout != null) {
                windowManager.removeView(removeLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    final void scheduleAutoHide() {
        new Handler().postDelayed(new HeadCheckTask(this), 5000L);
    }


    @Override
    public boolean stopService(Intent name) {
        try {
            stopSelf();
        } catch (Exception ex) {
        }
        return super.stopService(name);
    }


    /**
     * Used below API 23. Without a start baseline (baselineTaken false) the baseline becomes the
     * current total once, so the first value shown is 0. Negative differences show as 0.
     */
    final void updateUsageSinceStart() {
        long usage = 0;
        if (!baselineTaken) {
            startUsage = getPackageUsageKb();
            baselineTaken = true;
        }
        usage = getPackageUsageKb() - startUsage;
        showUsage(usage >= 0 ? usage : 0);
    }

    final void scheduleUsageRefresh() {
        new Handler().postDelayed(new HeadStateTask(this), 1000L);
    }

    /**
     * Whole KB, by integer division of the package's byte total.
     */
    private long getPackageUsageKb() {
        return TrafficUtils.getAppTotalBytes(dataPackage) / 1024L;
    }

    /**
     * Returns true only on API 23+ when usage-stats permission is missing, after broadcasting
     * IntentKeys.noPerm to DataRefundReceiver.
     */
    private boolean checkPermissions() {
        boolean result = false;
        if (Build.VERSION.SDK_INT > 22) {
            if (!TrafficUtils.hasUsageStatsPermission(SpeedTest.getInstance().getApplicationContext())) {
                Intent res = new Intent(SpeedTest.getInstance().getApplicationContext(), DataRefundReceiver.class);
                res.setAction(IntentKeys.noPerm);
                SpeedTest.getInstance().getApplicationContext().sendBroadcast(res);
                result = true;
            }
        }
        return result;
    }


    /**
     * Slides the unparked counter to the nearer side and hides both arrows. It then opens
     * DTDetailActivity in a new task with the package's usage since start, in the same KB/MB text
     * format as formatUsage.
     */
    private void openDetailActivity(MotionEvent event) {
        try {
            if (!AppPreferences.isPromoShown()) {
                snapToSide((int) event.getRawX());
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
                Intent tx = new Intent(this, DTDetailActivity.class);
                if (Build.VERSION.SDK_INT > 22) {
                    // On API 23+ mobile and Wi-Fi are sent separately, each clamped at 0 by
                    // formatUsage.
                    mobileUsage = (TrafficUtils.getAppMobileUsageAll(dataPackage) / 1024L) - mobileBase;
                    wifiUsage = (TrafficUtils.getAppWifiUsageAll(dataPackage) / 1024L) - wifiBase;
                    tx.putExtra("appPackageName", dataPackage);
                    tx.putExtra("mobileData", formatUsage(mobileUsage));
                    tx.putExtra("wifiData", formatUsage(wifiUsage));
                    tx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(tx);
                } else {
                    // Below API 23 one combined figure is sent, measured from startUsage.
                    long usage = getPackageUsageKb() - startUsage;
                    String todayMobile = "";
                    if (usage < 1024)
                        todayMobile = usage + "KB";
                    else if ((usage % 1024) == 0) {
                        todayMobile = (usage / 1024) + "MB";
                    } else {
                        todayMobile = (usage / 1024) + "MB & " + (usage % 1024)
                                + "KB";
                    }

                    tx.putExtra("appPackageName", dataPackage);
                    tx.putExtra("DataUsedbythisapp", todayMobile);
                    tx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(tx);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Input is in KB, and negative values count as 0. Under 1024 it reads e.g. "900KB", 2048 reads
     * "2MB" and 1500 reads "1MB & 476KB".
     */
    private String formatUsage(long kb) {
        String value = "";
        if (kb < 0) kb = 0;
        if (kb < 1024) value = kb + "KB";
        else if ((kb % 1024) == 0) {
            value = (kb / 1024) + "MB";
        } else
            value = (kb / 1024) + "MB & " + (kb % 1024)
                    + "KB";
        return value;
    }

    /**
     * Only the move from parked to attached redraws usage and posts the next refresh, so calls
     * while already attached post nothing.
     */
    private void restoreHead() {
        if (!edgeAttached) {
            edgeAttached = true;
            if (Build.VERSION.SDK_INT < 23) {
                updateUsageSinceStart();
                scheduleAutoHide();
            } else {
                updateUsageFromData();
                scheduleUsageRefresh();
            }
        }
    }

    /**
     * Sum of the two KB baselines; onStartCommand stores it in startUsage on API 23+.
     */
    public long getTotalUsage() {
        return mobileBase + wifiBase;
    }

    final void updateUsageFromData() {
        long usage = 0;
        // Skipped until baselines exist and while the remove target is showing, so the text is not
        // redrawn during a drag toward it.
        if (baselineTaken && removeLayout.getVisibility() != View.VISIBLE) {
            mobileUsage = (TrafficUtils.getAppMobileUsageAll(dataPackage) / 1024L) - mobileBase;
            wifiUsage = (TrafficUtils.getAppWifiUsageAll(dataPackage) / 1024L) - wifiBase;
            usage = mobileUsage + wifiUsage;
            showUsage(usage >= 0 ? usage : 0);
        }
    }


    /**
     * Takes KB. Each call fades the counter by 0.1 while its alpha is above 0.5, so repeated
     * refreshes settle near half opacity until a drag restores full opacity. Values from 1024 are
     * shown in MB and from 1048576 in GB, with up to two decimals; e.g. 1536 shows "1.5" and "MB".
     */
    public void showUsage(float current) {
        try {
            if (trackerLayout.getAlpha() > 0.5) {
                trackerLayout.setAlpha(trackerLayout.getAlpha() - 0.1f);
            }
            DecimalFormat df = new DecimalFormat("##.##");
            if (current >= (1024f * 1024f)) {
                current = current / (1024f * 1024f);
                String str = null;
                if (df != null)
                    str = df.format((double) current);
                else
                    str = "" + (int) current;
                mbText.setText(str);
                kbText.setText("GB");
            } else if (current < (1024f * 1024f) & current >= 1024f) {
                current = current / 1024f;
                String str = null;
                if (df != null)
                    str = df.format((double) current);
                else
                    str = "" + (int) current;
                mbText.setText(str);
                kbText.setText("MB");
            } else if (current < 1024f) {
                String str = null;
                if (df != null)
                    str = df.format((double) current);
                else
                    str = "" + (int) current;
                mbText.setText(str);
                kbText.setText("KB");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
