/*
 * Delayed hint posted by PermissionClickListener; it shows a short toast through the application
 * instance rather than through the fragment.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.widget.Toast;

import phone.speed.jiospeedtest.SpeedTest;

class PermissionToastTask implements Runnable {

    final PermissionClickListener clickListener;

    PermissionToastTask(PermissionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        Toast.makeText(SpeedTest.getInstance(), "Click on 4G Speed Test", Toast.LENGTH_SHORT).show();
    }
}
