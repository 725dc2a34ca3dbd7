/*
 * Deny button of the tab 3 usage access dialog; it only dismisses the dialog, so the preference is
 * unchanged and the next visible setUserVisibleHint call can show it again.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.app.Dialog;
import android.view.View;

class Tab3DenyClickListener implements View.OnClickListener {

    final Tab3UsageDialogTask dialogTask;
    final Dialog dialog;

    Tab3DenyClickListener(Tab3UsageDialogTask dialogTask, Dialog dialog) {
        this.dialogTask = dialogTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
