/*
 * Shows a short "Click on 4G Speed Test" toast using the context returned by
 * SpeedTest.getInstance; the stored activity is not read.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.widget.Toast;

import phone.speed.jiospeedtest.SpeedTest;

class PermHintToastRunnable implements Runnable {
    final DTPermActivity activity;

    PermHintToastRunnable(DTPermActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        Toast.makeText(SpeedTest.getInstance(), "Click on 4G Speed Test", Toast.LENGTH_SHORT).show();
    }
}
