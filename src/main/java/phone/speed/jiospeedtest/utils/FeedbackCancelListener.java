/*
 * Cancel handler that RateAppDialog.createFeedbackDialog attaches to its feedback dialog; its
 * onCancel body is empty, so cancelling just closes that dialog.
 */
package phone.speed.jiospeedtest.utils;

import android.content.DialogInterface;

class FeedbackCancelListener implements DialogInterface.OnCancelListener {

    final RateAppDialog rateDialog;

    FeedbackCancelListener(RateAppDialog rateAppDialog) {
        this.rateDialog = rateAppDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
