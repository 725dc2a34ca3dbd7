/*
 * ScreenStateReceiver posts this to NoticationService's handler. Removing refreshTask before
 * scheduleRefresh means repeated screen-on broadcasts never stack two tick chains.
 */
package phone.speed.jiospeedtest.service;

/**
 * Starts the ticking on the thread it runs on, dropping a tick already pending so that only one
 * chain runs.
 */
class ScreenOnRunnable implements Runnable {
    final NoticationService service;

    ScreenOnRunnable(NoticationService s) {
        service = s;
    }

    @Override
    public void run() {
        if (service.handler != null) {
            service.handler.removeCallbacks(service.refreshTask);
        }
        service.scheduleRefresh();
    }
}
