/*
 * Handles a click on the feedback dialog's Submit text. It accepts the entry only when the field
 * holds some text, then closes the dialog and thanks the user.
 */
package phone.speed.jiospeedtest.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class FeedbackSubmitListener implements View.OnClickListener {


    final RateAppDialog rateDialog;
    final EditText feedbackText;
    final Dialog dialog;

    FeedbackSubmitListener(RateAppDialog rateAppDialog, EditText evFb, Dialog dialog) {
        this.rateDialog = rateAppDialog;
        this.feedbackText = evFb;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        try {
            // Any character counts, so a single space (length 1) is accepted; an empty field keeps
            // the dialog open and asks the user to write something.
            if (this.feedbackText.getText() != null && this.feedbackText.getText().length() > 0) {
                this.dialog.dismiss();
                // The toast uses the same context RateAppDialog built its dialogs from.
                Toast.makeText(rateDialog.context, "Thanks!!!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(rateDialog.context, "Please.. Write Something", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception is only printed, so a failure here never escapes the click handler.
            e.printStackTrace();
        }
    }
}
