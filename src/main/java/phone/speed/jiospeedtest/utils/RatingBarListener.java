/*
 * Reacts to the first rating in the rating dialog by opening the matching follow-up dialog from
 * RateAppDialog and closing the rating dialog.
 */
package phone.speed.jiospeedtest.utils;

import android.app.Dialog;
import android.widget.RatingBar;

class RatingBarListener implements RatingBar.OnRatingBarChangeListener {

    final RateAppDialog rateDialog;
    final Dialog dialog;

    RatingBarListener(RateAppDialog rateAppDialog, Dialog dialog) {
        rateDialog = rateAppDialog;
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Strictly above 3: a rating of 3.5, 4 or 5 opens the review prompt, while 3 or less opens
        // feedback; fromUser is not checked, so changes made in code count too.
        if (rating > 3.0f) {
            Dialog confirmDialog = rateDialog.createConfirmDialog();
            if (confirmDialog != null) {
                confirmDialog.show();
            }
        } else {
            Dialog feedbackDialog = rateDialog.createFeedbackDialog();
            if (feedbackDialog != null) {
                feedbackDialog.show();
            }
        }
        // The rating dialog closes after the next dialog is shown, which also fires its
        // RateDismissListener.
        dialog.dismiss();
    }
}
