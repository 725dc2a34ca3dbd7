/*
 * Shows the same short "Click on 4G Speed Test" toast through SpeedTest.getInstance; the stored
 * DTPermActivity plays no part.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.widget.Toast;

import phone.speed.jiospeedtest.SpeedTest;

class PermHintToastRunnable2 implements Runnable {
    final DTPermActivity activity;

    PermHintToastRunnable2(DTPermActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        Toast.makeText(SpeedTest.getInstance(), "Click on 4G Speed Test", Toast.LENGTH_SHORT).show();
    }
}
