/*
 * Shows a two-step uninstall confirmation screen. A first card with a coloured message asks
 * whether to uninstall; "yes" swaps it for a feedback card, while "no", deny, submit or a tap on
 * the outer layout closes the activity. All clicks go through onClick, which switches on the view
 * id, and onCreate must run first so the feedback field is set.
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

public class UnInstallAppDetection extends Activity implements View.OnClickListener
{

    /**
     * Assigned in onCreate and read only when the submit button is clicked.
     */
    EditText feedbackInput;

    @Override
    public void onClick(View v)
    {
        try
        {
            // Ids with no case, such as the two cards, match nothing and do nothing.
            switch (v.getId())
            {
                case R.id.btn_card1_no:
                    finish();
                    break;

                case R.id.btn_feedback_deny:
                case R.id.rl_uninstall_parent:
                    finish();
                    break;


                // The swap is one-way, since no case shows card 1 again.
                case R.id.btn_card1_yes:
                    findViewById(R.id.uninstall_card1).setVisibility(View.GONE);
                    findViewById(R.id.uninstall_card2).setVisibility(View.VISIBLE);
                    break;

                case R.id.btn_feedback_submit:
                    if (!TextUtils.isEmpty(feedbackInput.getText().toString()) && feedbackInput.getText().toString().trim().length() > 0)
                    {
                        finish();
                    }
                    else finish();
                    break;
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_uninstall_databack);

            findViewById(R.id.btn_feedback_deny).setOnClickListener(this);
            findViewById(R.id.btn_feedback_submit).setOnClickListener(this);

            findViewById(R.id.rl_uninstall_parent).setOnClickListener(this);
            findViewById(R.id.btn_card1_yes).setOnClickListener(this);
            findViewById(R.id.btn_card1_no).setOnClickListener(this);
            // Listening on the cards makes them clickable, so taps inside a card are consumed
            // there instead of reaching the parent layout, whose click closes the screen.
            findViewById(R.id.uninstall_card1).setOnClickListener(this);
            findViewById(R.id.uninstall_card2).setOnClickListener(this);

            TextView tvConfirmRateText = (TextView) findViewById(R.id.tvConfirmRateText);

            String st = "<font color='#7d7e7e'>You will loss </font><font color='#3988E7'>4g Speed Test.<br><br></font><font color='#7d7e7e'> Every Day other App Keep Stealing your Data. 4G Speed test also gives </font><font color='#3988E7'>Tracking of All APPS</font><font color='#7d7e7e'> every Day.<br><br>Do you still want to uninstall?</font>";
            // Html.fromHtml turns the font tags into coloured spans and each br into a line break.
            tvConfirmRateText.setText(Html.fromHtml(st));

            feedbackInput = (EditText) findViewById(R.id.et_feedback);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Finishing on pause closes the screen as soon as the user leaves it.
        finish();
    }
}
