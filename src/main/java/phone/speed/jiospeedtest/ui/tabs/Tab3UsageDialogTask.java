/*
 * Shows the tab 3 usage access dialog when Tab3Fragment.showUsageDialog's 200 ms post runs: a
 * titleless dialog from dialog_usage_access at 90% of the screen width, with
 * Tab3AllowClickListener, Tab3DenyClickListener and ToggleListener attached.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import phone.speed.jiospeedtest.R;

class Tab3UsageDialogTask implements Runnable {

    final Tab3Fragment fragment;

    Tab3UsageDialogTask(Tab3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            final Dialog dialog = new Dialog(fragment.getActivity());
            // Must precede setContentView, which the framework enforces by throwing.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
            // E.g. 720 px gives 648 px; the int cast drops any fraction.
            int width = (int) (displayMetrics.widthPixels * 0.9);

            dialog.setContentView(R.layout.dialog_usage_access);

            Button allowBtn = (Button) dialog.findViewById(R.id.btn_ua_allow);
            Button denyBtn = (Button) dialog.findViewById(R.id.btn_ua_deny);
            CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.cb_usage_access);

            allowBtn.setOnClickListener(new Tab3AllowClickListener(this, dialog));
            denyBtn.setOnClickListener(new Tab3DenyClickListener(this, dialog));

            checkBox.setOnCheckedChangeListener(new ToggleListener(this));
            dialog.show();
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        } catch (Exception e) {
            // Any exception, e.g. from a null getActivity() passed to the Dialog constructor, is
            // printed.
            e.printStackTrace();
        }
    }
}
