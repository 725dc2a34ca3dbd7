/*
 * Runs a two-step rating prompt. showRateDialog opens a star-rating dialog. On a rating change,
 * RatingBarListener opens the dialog from createConfirmDialog (rating above 3) or
 * createFeedbackDialog, then closes the rating dialog. Every listener receives this object, and
 * FeedbackSubmitListener reads its context to show toasts. Each call builds new Dialog instances;
 * nothing is kept between prompts.
 */
package phone.speed.jiospeedtest.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;

public class RateAppDialog {

    /**
     * Package-private so the listeners in this package can reach it; every dialog here and the
     * feedback toasts are created from it.
     */
    Context context;

    public RateAppDialog(Context ctx) {
        context = ctx;
    }

    public void showRateDialog() {

        try {

            Dialog dialog = new Dialog(context);
            // Must come before setContentView, because window features cannot be requested once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Width is 90% of the screen's pixel width, truncated to int: 1080 px gives 972 px,
            // while the height wraps its content.
            int dialogWidth = (int) (SpeedTest.getInstance().getResources().getDisplayMetrics().widthPixels * 0.90);
            dialog.setContentView(R.layout.dialog_rate_initial);
            RatingBar rbRateBar = (RatingBar) dialog.findViewById(R.id.rbRatePromptBar);
            // Any rating change triggers RatingBarListener, which replaces this dialog with the
            // next step.
            rbRateBar.setOnRatingBarChangeListener(new RatingBarListener(this, dialog));
            dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setOnDismissListener(new RateDismissListener(this));
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the confirm dialog unshown; RatingBarListener shows it. There is no try/catch here,
     * so errors reach that caller.
     */
    final Dialog createConfirmDialog() {
        Dialog confirmRateDialog = new Dialog(context);
        confirmRateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmRateDialog.setContentView(R.layout.dialog_confirm_rate);
        // Cancelable, so the back key cancels it and ConfirmCancelListener runs instead of a
        // button listener.
        confirmRateDialog.setCancelable(true);

        TextView tvTitle = (TextView) confirmRateDialog.findViewById(R.id.tvConfirmRateTitle);
        tvTitle.setText("Thank you!");
        TextView tvText = (TextView) confirmRateDialog.findViewById(R.id.tvConfirmRateText);
        tvText.setText("Would you like to post your review on app store. This will help and motivate us a lot.");
        TextView tvDeny = ((TextView) confirmRateDialog.findViewById(R.id.tvConfirmDeny));
        tvDeny.setText("No Thanks!");
        TextView tvSubmit = ((TextView) confirmRateDialog.findViewById(R.id.tvConfirmSubmit));
        tvSubmit.setText("Sure");
        // Both listeners receive this same dialog so a click can dismiss it.
        tvDeny.setOnClickListener(new ConfirmDenyListener(this, confirmRateDialog));
        tvSubmit.setOnClickListener(new ConfirmSubmitListener(this, confirmRateDialog));
        confirmRateDialog.setOnCancelListener(new ConfirmCancelListener(this));

        return confirmRateDialog;
    }

    /**
     * Built like the confirm dialog but with a text field for feedback; returned unshown for
     * RatingBarListener to show.
     */
    final Dialog createFeedbackDialog() {

        Dialog sendFeedBackDialog = new Dialog(context);
        sendFeedBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sendFeedBackDialog.setCancelable(true);
        sendFeedBackDialog.setContentView(R.layout.dialog_feedback);
        TextView tvTitle = (TextView) sendFeedBackDialog.findViewById(R.id.tvFeedbackTitle);
        tvTitle.setText("We're Really Sorry");
        TextView tvText = (TextView) sendFeedBackDialog.findViewById(R.id.tvFeedbackText);
        tvText.setText("Could you tell us what problem you faced. This will help us improve.");
        TextView tvDeny = ((TextView) sendFeedBackDialog.findViewById(R.id.tvFeedbackDeny));
        tvDeny.setText("No Thanks!");
        EditText evFeedback = (EditText) sendFeedBackDialog.findViewById(R.id.etFeedback);
        TextView tvSubmit = ((TextView) sendFeedBackDialog.findViewById(R.id.tvFeedbackSubmit));
        tvSubmit.setText("Submit");
        tvDeny.setOnClickListener(new FeedbackDenyListener(this, sendFeedBackDialog));
        // The submit listener keeps the EditText itself, so the text is checked at click time, not
        // when the dialog is built.
        tvSubmit.setOnClickListener(new FeedbackSubmitListener(this, evFeedback, sendFeedBackDialog));
        sendFeedBackDialog.setOnCancelListener(new FeedbackCancelListener(this));

        return sendFeedBackDialog;
    }
}
