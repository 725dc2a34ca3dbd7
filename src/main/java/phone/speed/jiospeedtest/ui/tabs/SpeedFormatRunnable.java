/*
 * Background task that turns the tracker's latitude and longitude into an address string through
 * TrafficUtils and hands that string to the UI thread.
 */
package phone.speed.jiospeedtest.ui.tabs;

import phone.speed.jiospeedtest.location.LocationTracker;
import phone.speed.jiospeedtest.utils.TrafficUtils;

class SpeedFormatRunnable implements Runnable {
    final SpeedCheckRunnable parent;
    final LocationTracker detector;

    SpeedFormatRunnable(SpeedCheckRunnable speedCheckRunnable, LocationTracker locationDetector) {
        parent = speedCheckRunnable;
        detector = locationDetector;
    }

    @Override
    public void run() {
        try {
            String speedText = TrafficUtils.getAddressFromLocation(detector.getLatitude(), detector.getLongitude());
            // Views may only be changed on the main thread, so the text goes through
            // runOnUiThread. A detached fragment returns a null activity, and the resulting
            // exception is only printed.
            parent.owner.getActivity().runOnUiThread(new SpeedTextRunnable(this, speedText));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
