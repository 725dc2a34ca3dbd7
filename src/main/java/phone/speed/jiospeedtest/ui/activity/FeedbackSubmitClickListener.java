/*
 * Validates a feedback dialog's text field before closing it.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final MainActivity activity;
    final EditText input;
    final Dialog dialog;

    FeedbackSubmitClickListener(MainActivity act, EditText et, Dialog dlg) {
        activity = act;
        input = et;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        // Null or empty input keeps the dialog open and shows a long toast asking for text.
        if (input.getText() == null || input.getText().length() <= 0) {
            Toast.makeText(activity, "Please.. Write Something", Toast.LENGTH_LONG).show();
            return;
        }
        // Non-empty text only dismisses and thanks the user; this code neither sends nor stores
        // it.
        dialog.dismiss();
        Toast.makeText(activity, "Thanks!!!", Toast.LENGTH_LONG).show();
    }
}
