/*
 * Task that renders the owning SpeedTestFragment's current native ad again by calling
 * showNativeAd().
 */
package phone.speed.jiospeedtest.ui.tabs;

class RefreshRunnable implements Runnable {
    final SpeedTestFragment owner;

    RefreshRunnable(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void run() {
        owner.showNativeAd();
    }
}
