/*
 * Presents a two-step uninstall prompt. The first card asks for confirmation, and a yes swaps it
 * for a second card with a feedback box. Tapping the background, no, deny or submit closes the
 * screen, and so does any pause. Every click goes through the activity's single onClick, which
 * switches on the view id.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import phone.speed.jiospeedtest.R;

public class UnInstallDataBackDetection extends Activity implements View.OnClickListener {
    EditText feedbackInput;
    private Double rateValue;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_uninstall_databack);
            findViewById(R.id.btn_feedback_deny).setOnClickListener(this);
            findViewById(R.id.btn_feedback_submit).setOnClickListener(this);
            findViewById(R.id.rl_uninstall_parent).setOnClickListener(this);
            findViewById(R.id.btn_card1_yes).setOnClickListener(this);
            findViewById(R.id.btn_card1_no).setOnClickListener(this);
            // The cards get the listener too; their ids reach the default case, so tapping a card
            // does nothing.
            findViewById(R.id.uninstall_card1).setOnClickListener(this);
            findViewById(R.id.uninstall_card2).setOnClickListener(this);
            TextView inputText1 = (TextView) findViewById(R.id.tvConfirmRateText);
            // Html.fromHtml turns the font tags into grey and blue spans and each <br> into a line
            // break.
            inputText1.setText(Html.fromHtml("<font color='#7d7e7e'>You will loss </font><font color='#3988E7'>4g Speed Test.<br><br></font><font color='#7d7e7e'> Every Day other App Keep Stealing your Data. 4G Speed test also gives </font><font color='#3988E7'>Tracking of All APPS</font><font color='#7d7e7e'> every Day.<br><br>Do you still want to uninstall?</font>"));
            this.feedbackInput = (EditText) findViewById(R.id.et_feedback);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Switching away closes the prompt, so it is not shown again on return.
        finish();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.rl_uninstall_parent:
                    finish();
                    return;
                case R.id.btn_card1_no:
                    finish();
                    return;
                case R.id.btn_card1_yes:
                    // Hiding card 1 with GONE frees its space, so card 2 takes its place.
                    findViewById(R.id.uninstall_card1).setVisibility(View.GONE);
                    findViewById(R.id.uninstall_card2).setVisibility(View.VISIBLE);
                    return;
                case R.id.btn_feedback_deny:
                    finish();
                    return;
                case R.id.btn_feedback_submit:
                    // Empty, whitespace-only and filled feedback all lead to finish; the trim
                    // check treats whitespace as empty, and the text is not read any further here.
                    if (TextUtils.isEmpty(this.feedbackInput.getText().toString()) || this.feedbackInput.getText().toString().trim().length() <= 0) {
                        finish();
                        return;
                    } else {
                        finish();
                        return;
                    }
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
