/*
 * Hint toast posted by Tab3AllowClickListener 1.5 s after it opens the usage access settings; it
 * uses the application instance as context.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.widget.Toast;

import phone.speed.jiospeedtest.SpeedTest;

class Tab3ToastTask implements Runnable {

    final Tab3AllowClickListener clickListener;

    Tab3ToastTask(Tab3AllowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        Toast.makeText(SpeedTest.getInstance(), "Click on 4G Speed Test", Toast.LENGTH_SHORT).show();
    }
}
