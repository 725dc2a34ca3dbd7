/*
 * Cancel callback for a dialog shown from MainActivity; its body is empty, so cancelling changes
 * nothing.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    MainDialogCancelListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
