/*
 * Looks up a device location once, at construction, from the network provider and, failing that,
 * from GPS. For each enabled provider it tries, requestLocation registers this object for updates
 * and then reads that provider's last known fix into location, latitude and longitude. The update
 * callbacks are empty, so the stored fix changes only when requestLocation runs again.
 * Registrations stay active until stopLocationUpdates removes them.
 */
package phone.speed.jiospeedtest.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

public class LocationTracker implements LocationListener {

    private final Context context;

    boolean gpsEnabled = false; //flag for GPS status

    boolean networkEnabled = false; //flag for network status

    boolean hasLocation = false; //flag for whether any location provider is enabled

    Location location = null; //location

    double latitude; //latitude

    double longitude; //longitude


    //Declaring a Location Manager

    protected LocationManager locationManager;

    /**
     * Does the lookup right away, so a new tracker already holds whatever fix requestLocation
     * found, possibly none.
     */
    public LocationTracker(Context context) {

        this.context = context;

        lastLocation = requestLocation();

    }

    public Location requestLocation() {
        try {

            // Fetched again on each call; stopLocationUpdates unregisters through the manager kept
            // here.
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


            // With neither provider enabled nothing is registered, and location keeps its previous
            // value, null on the first call.
            if (gpsEnabled || networkEnabled) {

                hasLocation = true;
                //First get location from Network Provider

                if (networkEnabled) {

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    }

                    // Asks for updates at most every 60,000 ms (1000 * 60) and only after moving
                    // 10 metres; they reach the empty onLocationChanged, so they never refresh the
                    // stored fix.
                    locationManager.requestLocationUpdates(

                            LocationManager.NETWORK_PROVIDER,

                            1000 * 60,

                            10, this);

                    if (locationManager != null) {

                        // getLastKnownLocation returns a cached fix at once and may return null,
                        // in which case latitude and longitude keep their old values.
                        location = locationManager

                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (location != null) {

                            latitude = location.getLatitude();

                            longitude = location.getLongitude();

                        }

                    }

                }

                //if GPS Enabled get lat/long using GPS Services

                if (gpsEnabled) {

                    // GPS is tried only while location is still null, so a network fix wins even
                    // when GPS is also enabled.
                    if (location == null) {

                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                1000 * 60,
                                10, this);

                        if (locationManager != null) {

                            location = locationManager

                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (location != null) {

                                latitude = location.getLatitude();

                                longitude = location.getLongitude();

                            }

                        }

                    }

                }

            }

        } catch (Exception e) {

            // Any exception, such as the SecurityException thrown when location permission is
            // missing, is printed, and the fix found so far, possibly null, is returned.
            e.printStackTrace();

        }

        return location;

    }

    private Location lastLocation;

    public void stopLocationUpdates() {
        if (locationManager != null) {
            // Without either location permission it returns without unregistering.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.removeUpdates(this);
        }
    }

    /**

     * Function to get latitude

     * */

    public double getLatitude() {

        // Reads from the stored fix when there is one; otherwise it returns the last cached value,
        // 0.0 if no fix was ever found.
        if (location != null) {
            latitude = location.getLatitude();
        }

        return latitude;

    }

    /**

     * Function to get longitude

     * */

    public double getLongitude() {

        // Same fallback as getLatitude: 0.0 until some fix has been read.
        if (location != null) {

            longitude = location.getLongitude();

        }

        return longitude;

    }

    /**
     * Left empty, so fixes delivered by the registered updates are ignored.
     */
    @Override

    public void onLocationChanged(Location location) {

    }

    @Override

    public void onProviderDisabled(String provider) {

    }

    @Override

    public void onProviderEnabled(String provider) {

    }

    @Override

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

}
