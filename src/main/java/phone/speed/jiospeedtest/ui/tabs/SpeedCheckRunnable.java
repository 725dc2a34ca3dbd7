/*
 * Requests one location reading. If none is known, it hides the location row. Otherwise it shows
 * the row and resolves the address on a new thread. Either way it then stops updates and reloads
 * the fragment's history.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.view.View;

import phone.speed.jiospeedtest.location.LocationTracker;

class SpeedCheckRunnable implements Runnable {
    final SpeedTestFragment owner;

    SpeedCheckRunnable(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void run() {
        try {
            LocationTracker locationDetector = new LocationTracker(owner.getActivity());
            locationDetector.requestLocation();
            // A reading of exactly 0, 0 is taken to mean that no location is known.
            if (locationDetector.getLatitude() == 0.0 && locationDetector.getLongitude() == 0.0) {
                owner.locationContainer.setVisibility(View.GONE);
            } else {
                new Thread(new SpeedFormatRunnable(this, locationDetector)).start();
                owner.locationContainer.setVisibility(View.VISIBLE);
            }
            // Updates are stopped right after the single read, whichever branch ran.
            locationDetector.stopLocationUpdates();
            owner.loadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
