/*
 * Builds and shows the tab 2 usage access dialog when run: a titleless dialog from
 * dialog_usage_access_tab2 at 90% of the screen width, whose allow, deny and checkbox controls get
 * Tab2AllowClickListener, Tab2DenyClickListener and Tab2CheckChangeListener.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import phone.speed.jiospeedtest.R;

class Tab2UsageDialogTask implements Runnable {

    final SpeedTabFragment fragment;

    Tab2UsageDialogTask(SpeedTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            final Dialog dialog = new Dialog(fragment.getActivity());
            // Must come before setContentView, or the framework throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
            // E.g. a 1080 px wide screen gives 972 px; the int cast drops any fraction.
            int width = (int) (displayMetrics.widthPixels * 0.9);

            dialog.setContentView(R.layout.dialog_usage_access_tab2);

            Button allowBtn = (Button) dialog.findViewById(R.id.btn_ua_allow);
            Button denyBtn = (Button) dialog.findViewById(R.id.btn_ua_deny);
            CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.cb_usage_access);

            allowBtn.setOnClickListener(new Tab2AllowClickListener(this, dialog));
            denyBtn.setOnClickListener(new Tab2DenyClickListener(this, dialog));

            checkBox.setOnCheckedChangeListener(new Tab2CheckChangeListener(this));
            dialog.show();
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        } catch (Exception e) {
            // Any failure, such as getResources() on a detached fragment, is only printed.
            e.printStackTrace();
        }
    }
}
