/*
 * Sets SplashActivity's backPressedOnce flag back to false whenever it runs.
 */
package phone.speed.jiospeedtest.ui.activity;

class SplashResetRunnable implements Runnable {
    final SplashActivity activity;

    SplashResetRunnable(SplashActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
