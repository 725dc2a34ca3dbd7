/*
 * Sets MainActivity's backPressedOnce flag back to false whenever it runs.
 */
package phone.speed.jiospeedtest.ui.activity;

class MainResetRunnable implements Runnable {
    final MainActivity activity;

    MainResetRunnable(MainActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
