package phone.speed.jiospeedtest.service;

import android.view.View;

/**
 * Sets edgeOver before showing the remove layout; any exception is swallowed.
 */
class ShowHeadTask implements Runnable {
    final DataHeadService service;

    ShowHeadTask(DataHeadService s) {
        service = s;
    }

    @Override
    public void run() {
        try {
            service.edgeOver = true;
            service.removeLayout.setVisibility(View.VISIBLE);
            service.centerRemoveView();
        } catch (Exception ignored) {
        }
    }
}
