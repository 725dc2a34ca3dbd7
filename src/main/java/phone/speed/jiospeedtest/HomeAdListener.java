/*
 * Receives a one-time Firebase read of the home ad node, logs the snapshot and passes it to
 * SpeedTest for storage in preferences. A cancelled read is only logged as a warning, and nothing
 * is stored.
 */
package phone.speed.jiospeedtest;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Firebase database listener for fetching home ad data
 */
class HomeAdListener implements ValueEventListener {
    /**
     * Speed test reference
     */
    final SpeedTest speedTest;

    HomeAdListener(SpeedTest speedTest) {
        this.speedTest = speedTest;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.d("FirebaseDatabase", "Value is: " + dataSnapshot.toString());
        // Goes through the package-level static helper because the method that parses and stores
        // the data is private to SpeedTest.
        SpeedTest.applyHomeAd(speedTest, dataSnapshot);
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.w("FirebaseDatabase", "Failed to read value.", databaseError.toException());
    }
}
