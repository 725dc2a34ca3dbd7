/*
 * Dismiss handler that showRateDialog attaches to the rating dialog; its onDismiss body is empty,
 * so closing that dialog triggers nothing more.
 */
package phone.speed.jiospeedtest.utils;

import android.content.DialogInterface;

class RateDismissListener implements DialogInterface.OnDismissListener {

    final RateAppDialog rateDialog;

    RateDismissListener(RateAppDialog rateAppDialog) {
        rateDialog = rateAppDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
