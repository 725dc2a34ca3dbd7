/*
 * Moves MainActivity's view pager to a one-based page: page 1 selects item 0.
 */
package phone.speed.jiospeedtest.ui.activity;

class MainPageRunnable implements Runnable {
    final MainActivity activity;
    final int page;

    MainPageRunnable(MainActivity act, int p) {
        activity = act;
        page = p;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(page - 1);
    }
}
