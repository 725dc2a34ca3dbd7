/*
 * Click handler that RateAppDialog.createConfirmDialog puts on the confirm dialog's "No Thanks!"
 * text; a click only dismisses the dialog given to the constructor.
 */
package phone.speed.jiospeedtest.utils;

import android.app.Dialog;
import android.view.View;

class ConfirmDenyListener implements View.OnClickListener {

    final RateAppDialog rateDialog;
    final Dialog dialog;

    ConfirmDenyListener(RateAppDialog rateAppDialog, Dialog dialog) {
        this.rateDialog = rateAppDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
