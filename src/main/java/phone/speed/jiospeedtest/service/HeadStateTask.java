/*
 * Updates usage from the service's data, then calls scheduleUsageRefresh only while the service is
 * not stopped and is edge-attached; exceptions are silently dropped.
 */
package phone.speed.jiospeedtest.service;

class HeadStateTask implements Runnable {
    final DataHeadService service;

    HeadStateTask(DataHeadService s) {
        service = s;
    }

    @Override
    public void run() {
        try {
            service.updateUsageFromData();
            if (!service.stop && service.edgeAttached) {
                service.scheduleUsageRefresh();
            }
        } catch (Exception ignored) {
        }
    }
}
