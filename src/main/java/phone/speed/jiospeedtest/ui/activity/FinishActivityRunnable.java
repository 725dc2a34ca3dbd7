/*
 * Runnable posted by stopPolling with a 4 s delay; it finishes the boost activity only if
 * adDismissed is still false by then.
 */
package phone.speed.jiospeedtest.ui.activity;

class FinishActivityRunnable implements Runnable {
    final SpeedBoostActivity boostActivity;

    FinishActivityRunnable(SpeedBoostActivity speedBoostActivity) {
        this.boostActivity = speedBoostActivity;
    }

    @Override
    public void run() {
        if (!this.boostActivity.adDismissed) {
            this.boostActivity.finish();
        }
    }
}
