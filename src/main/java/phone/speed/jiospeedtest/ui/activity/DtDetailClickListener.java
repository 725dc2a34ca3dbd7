/*
 * Click listener bound to one DTDetailActivity instance, held in a final field set at
 * construction; its onClick body takes no action.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

class DtDetailClickListener implements View.OnClickListener {
    final DTDetailActivity detailActivity;

    DtDetailClickListener(DTDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
