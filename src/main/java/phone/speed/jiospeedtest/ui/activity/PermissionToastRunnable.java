/*
 * Shows the delayed permission hint for PermissionSettingsClickListener, using that listener's
 * activity as context; the embedded newline splits the text into two lines.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.widget.Toast;

class PermissionToastRunnable implements Runnable {
    final PermissionSettingsClickListener parent;

    PermissionToastRunnable(PermissionSettingsClickListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        Toast.makeText(parent.activity, "Click on Permission\nOn Both Permission", Toast.LENGTH_SHORT).show();
    }
}
