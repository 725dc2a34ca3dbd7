/*
 * Task that opens the owning fragment's daily internet dialog. SpeedTestTimer posts it one second
 * after a run.
 */
package phone.speed.jiospeedtest.ui.tabs;

class RetryTestRunnable implements Runnable {
    final SpeedTestTimer owner;

    RetryTestRunnable(SpeedTestTimer speedTestTimer) { owner = speedTestTimer; }

    @Override
    public void run() {
        owner.owner.showDailyInternetDialog();
    }
}
