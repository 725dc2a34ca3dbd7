/*
 * Same behaviour as the back listener: a click on its view finishes the stored DTDetailActivity.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

class DetailCloseClickListener implements View.OnClickListener {
    final DTDetailActivity activity;

    DetailCloseClickListener(DTDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
