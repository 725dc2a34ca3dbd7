/*
 * Cancel handler that RateAppDialog.createConfirmDialog attaches to its confirm dialog; its
 * onCancel body is empty, so cancelling just closes that dialog.
 */
package phone.speed.jiospeedtest.utils;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {

    final RateAppDialog rateDialog;

    ConfirmCancelListener(RateAppDialog rateAppDialog) {
        this.rateDialog = rateAppDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
