/*
 * Runnable that calls notifyDataSetChanged on a MostUsedAdapter; refreshAds posts it after a short
 * delay.
 */
package phone.speed.jiospeedtest.adapter;

class DelayedRefreshTask implements Runnable {
    final MostUsedAdapter adapter;

    DelayedRefreshTask(MostUsedAdapter mostUsedAdapter) {
        this.adapter = mostUsedAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
