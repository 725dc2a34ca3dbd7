/*
 * Calls SplashActivity.startNeedleRotation when run; unlike the check and load runnables, it
 * catches nothing.
 */
package phone.speed.jiospeedtest.ui.activity;

class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.startNeedleRotation();
    }
}
