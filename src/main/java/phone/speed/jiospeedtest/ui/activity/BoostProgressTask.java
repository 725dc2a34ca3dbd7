/*
 * Timer task that, on every tick, posts a BoostStepRunner to the boost activity's uiHandler so
 * each step runs on the main thread.
 */
package phone.speed.jiospeedtest.ui.activity;

import java.util.TimerTask;

class BoostProgressTask extends TimerTask {
    final SpeedBoostActivity boostActivity;

    BoostProgressTask(SpeedBoostActivity speedBoostActivity) {
        this.boostActivity = speedBoostActivity;
    }

    @Override
    public void run() {
        this.boostActivity.uiHandler.post(new BoostStepRunner(this));
    }
}
