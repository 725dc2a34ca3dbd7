/*
 * Dismisses the given dialog and then records false through AppPreferences.setPermissionCheck, so
 * the choice is stored beyond this click.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.app.Dialog;
import android.view.View;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class PermissionDenyClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    PermissionDenyClickListener(MainActivity act, Dialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppPreferences.setPermissionCheck(false);
    }
}
