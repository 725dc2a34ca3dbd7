/*
 * An Android service that owns the main-thread Handler and the foregroundPackage that
 * LiveCheckTask reads and writes. Each start command restarts the once-a-second check chain, and
 * destroy stops it. onBind returns null, so the service can only be started, not bound.
 */
package phone.speed.jiospeedtest.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Sticky monitor started on first run and at boot. Every second LiveCheckTask reads the app in the
 * foreground and starts the data tracker head for it when it changes.
 */
public class LiveService extends Service {
    Handler handler;
    String foregroundPackage;
    /**
     * A single instance, so removeCallbacks finds every pending post of it.
     */
    final Runnable checkTask = new LiveCheckTask(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so it exists before the first onStartCommand posts checkTask. It is tied to
        // the thread that runs onCreate.
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only one check chain runs, however often the service is started.
        handler.removeCallbacks(checkTask);
        handler.post(checkTask);
        // START_STICKY asks the system to recreate the service after it is killed, and that start
        // restarts the chain.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the chain here keeps LiveCheckTask from running against a destroyed service.
        handler.removeCallbacks(checkTask);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
