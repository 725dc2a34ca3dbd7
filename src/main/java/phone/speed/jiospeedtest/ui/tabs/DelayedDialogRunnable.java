/*
 * Shows the rate-app dialog on the activity of the timer's fragment. SpeedTestTimer posts it 1500
 * ms after a run ends.
 */
package phone.speed.jiospeedtest.ui.tabs;

import phone.speed.jiospeedtest.utils.RateAppDialog;

class DelayedDialogRunnable implements Runnable {
    final SpeedTestTimer owner;

    DelayedDialogRunnable(SpeedTestTimer speedTestTimer) { owner = speedTestTimer; }

    @Override
    public void run() {
        new RateAppDialog(owner.owner.getActivity()).showRateDialog();
    }
}
