/*
 * Selects item index 2, the third page, of MainActivity's view pager when run.
 */
package phone.speed.jiospeedtest.ui.activity;

class MainTabSwitchRunnable implements Runnable {
    final MainActivity activity;

    MainTabSwitchRunnable(MainActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(2);
    }
}
