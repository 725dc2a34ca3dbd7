/*
 * Runs as a sticky started service that owns a background HandlerThread, listens for screen on/off
 * broadcasts and shows a single speed notification whose small icon encodes the current rate.
 * onCreate sets up the thread, its handler and the ScreenStateReceiver. onStartCommand posts
 * ScreenOnRunnable to that thread. onDestroy quits the thread, unregisters the receiver and
 * cancels the notification.
 */
package phone.speed.jiospeedtest.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.ui.activity.MainActivity;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class NoticationService extends Service {
    private volatile HandlerThread handlerThread;
    private WorkerHandler workerHandler;

    Handler handler;
    /**
     * Set to true in onCreate and to false in onDestroy.
     */
    boolean running;
    private ScreenStateReceiver mReceiver;

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {


        super.onCreate();
        // The thread must be started before getLooper, which waits until the looper exists.
        handlerThread = new HandlerThread("NoticationService.HandlerThread");
        handlerThread.start();
        workerHandler = new WorkerHandler(handlerThread.getLooper());
        running = true;

        // Screen on/off broadcasts reach only receivers registered in code, so the receiver is
        // registered here and must be unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        mReceiver = new ScreenStateReceiver(this);

        registerReceiver(mReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        workerHandler.sendEmptyMessageDelayed(0, 500);
        // Each start command posts another ScreenOnRunnable, so repeated starts queue repeated
        // runs on the worker thread.
        workerHandler.post(new ScreenOnRunnable(NoticationService.this));

        return START_STICKY;// run until explicitly stopped.

    }

    @Override
    public void onDestroy() {
        // Quitting discards any messages still queued on the worker looper.
        handlerThread.quit();
        running = false;
        unregisterReceiver(mReceiver);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id that showSpeedNotification posts under, so this removes the speed
        // notification.
        notificationManager.cancel(1024);

    }

    long lastSpeed;

    Runnable refreshTask = new OneSecondTickRunnable(NoticationService.this);

    /**
     * handler is created lazily with new Handler(), which binds to the looper of the first calling
     * thread; refreshTask then always runs there.
     */
    void scheduleRefresh() {

        if (handler == null) handler = new Handler();
        // Posts refreshTask once, one second later; it runs again only if scheduleRefresh is
        // called again.
        handler.postDelayed(refreshTask, 1000);
    }

    long lastRefreshTime = 0;

    final void showSpeedNotification(long byteCount) {

        try {
            // byteCount picks the unit: 1048576 and above uses the wmb icons, 1024 and above the
            // wkb icons, and anything smaller the fixed wkb000 icon.
            int iconValue = TrafficUtils.getSpeedUnitValue(byteCount);
            int imgResource;
            if (byteCount >= 1048576) {

                // The value is left-padded to three digits to build the drawable name, e.g. 5
                // gives wmb005, 42 gives wmb042 and 150 gives wmb150.
                if (iconValue > 99)
                    imgResource = getResources().getIdentifier("wmb" + "" + iconValue, "drawable", getPackageName());
                else if (iconValue > 9)
                    imgResource = getResources().getIdentifier("wmb" + "0" + iconValue, "drawable", getPackageName());
                else imgResource = getResources().getIdentifier("wmb" + "00" + iconValue, "drawable", getPackageName());


            } else if (byteCount >= 1024) {

                if (iconValue > 99)
                    imgResource = getResources().getIdentifier("wkb" + "" + iconValue, "drawable", getPackageName());
                else if (iconValue > 9)
                    imgResource = getResources().getIdentifier("wkb" + "0" + iconValue, "drawable", getPackageName());
                else
                    imgResource = getResources().getIdentifier("wkb" + "00" + iconValue, "drawable", getPackageName());

            } else {
                imgResource = R.drawable.wkb000;
            }

            Intent notificationIntent = null;
            notificationIntent = new Intent(NoticationService.this, MainActivity.class);
            // A request code taken from the current time, together with FLAG_CANCEL_CURRENT, gives
            // each update a fresh pending intent that opens MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(NoticationService.this, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(imgResource)
                    .setContentTitle("4G Speed Test")
                    .setContentText("Speed: " + TrafficUtils.formatSpeed((float) byteCount, 2))
                    .setContentIntent(pendingIntent);

            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Reusing id 1024 updates the one notification in place rather than adding another.
            notificationManager.notify(1024, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }
}
