/*
 * Runs SplashActivity.openMainActivity when posted; exceptions are printed and swallowed inside
 * run.
 */
package phone.speed.jiospeedtest.ui.activity;

class SplashLoadRunnable implements Runnable {
    final SplashActivity activity;

    SplashLoadRunnable(SplashActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            activity.openMainActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
