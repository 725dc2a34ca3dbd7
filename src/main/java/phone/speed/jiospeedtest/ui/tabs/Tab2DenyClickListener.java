/*
 * Deny button of the tab 2 usage access dialog; it only closes the dialog and leaves permission
 * and preferences untouched.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.app.Dialog;
import android.view.View;

class Tab2DenyClickListener implements View.OnClickListener {

    final Tab2UsageDialogTask dialogTask;
    final Dialog dialog;

    Tab2DenyClickListener(Tab2UsageDialogTask dialogTask, Dialog dialog) {
        this.dialogTask = dialogTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
