/*
 * Delayed hint scheduled by Tab2AllowClickListener after it opens the settings screen; it shows a
 * short toast through the application instance.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.widget.Toast;

import phone.speed.jiospeedtest.SpeedTest;

class Tab2ToastTask implements Runnable {

    final Tab2AllowClickListener clickListener;

    Tab2ToastTask(Tab2AllowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        Toast.makeText(SpeedTest.getInstance(), "Click on 4G Speed Test", Toast.LENGTH_SHORT).show();
    }
}
