/*
 * Refreshes the service's usage since start, then calls scheduleAutoHide only while the service is
 * not stopped and still edge-attached; any exception is printed and nothing is scheduled.
 */
package phone.speed.jiospeedtest.service;

class HeadCheckTask implements Runnable {
    final DataHeadService service;

    HeadCheckTask(DataHeadService s) {
        service = s;
    }

    @Override
    public void run() {
        try {
            service.updateUsageSinceStart();
            if (!service.stop && service.edgeAttached) {
                service.scheduleAutoHide();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
