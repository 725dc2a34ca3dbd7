/*
 * A Runnable whose only action is calling the service's restorePosition.
 */
package phone.speed.jiospeedtest.service;

class HeadRefreshTask implements Runnable {
    final DataHeadService service;

    HeadRefreshTask(DataHeadService s) {
        service = s;
    }

    @Override
    public void run() {
        service.restorePosition();
    }
}
