/*
 * Runs SplashActivity.checkReadyAndProceed when posted; any exception is printed and swallowed
 * instead of leaving run.
 */
package phone.speed.jiospeedtest.ui.activity;

class SplashCheckRunnable implements Runnable {
    final SplashActivity activity;

    SplashCheckRunnable(SplashActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            activity.checkReadyAndProceed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
