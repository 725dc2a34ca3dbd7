package phone.speed.jiospeedtest;

import android.util.Log;

import com.google.firebase.database.b;
import com.google.firebase.database.k;

/**
 * Firebase database listener for fetching home ad data
 */
class HomeAdListener implements k {
    /**
     * Speed test reference
     */
    final SpeedTest speedTest;

    HomeAdListener(SpeedTest speedTest) {
        this.speedTest = speedTest;
    }

    @Override
    public void a(com.google.firebase.database.a_2 dataSnapshot) {
        Log.d("FirebaseDatabase", "Value is: " + dataSnapshot.toString());
        // Routed through applyHomeAd because storeRemoteConfig is private.
        SpeedTest.applyHomeAd(speedTest, dataSnapshot);
    }


    @Override
    public void a(b databaseError) {
        // A failed read is only logged; stored preferences keep their previous values.
        Log.w("FirebaseDatabase", "Failed to read value.", databaseError.b());
    }
}
