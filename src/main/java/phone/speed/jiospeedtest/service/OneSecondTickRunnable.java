/*
 * Works out the rate for NoticationService's speed notification from the device's total byte
 * count. The previous count and time stay in the service's lastSpeed and lastRefreshTime between
 * ticks. While running is set, the tick repeats through scheduleRefresh.
 */
package phone.speed.jiospeedtest.service;

import phone.speed.jiospeedtest.utils.TrafficUtils;

/**
 * One tick of the speed notification: the bytes moved since the last tick over the time since it,
 * in bytes per second. The first tick only takes the starting count. The next tick is scheduled
 * while the service runs.
 */
class OneSecondTickRunnable implements Runnable {
    final NoticationService service;

    OneSecondTickRunnable(NoticationService s) {
        service = s;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        long totalBytes = TrafficUtils.getTotalBytes();
        if (service.lastRefreshTime > 0 && now > service.lastRefreshTime) {
            // Multiplying before dividing keeps short intervals exact to the integer. For example,
            // 150000 bytes over 1500 ms gives 150000 * 1000 / 1500 = 100000 bytes per second. The
            // check above rules out dividing by zero.
            service.showSpeedNotification((totalBytes - service.lastSpeed) * 1000L / (now - service.lastRefreshTime));
        }
        service.lastSpeed = totalBytes;
        service.lastRefreshTime = now;
        if (service.running) {
            service.scheduleRefresh();
        }
    }
}
