// Stand-in for the support library's ResultReceiver: the same class as android.support.v4.f.i, so a
// service that reads either name gets the receiver the fragment put in the intent.
package android.support.v4.os;

import android.os.Handler;

public class ResultReceiver extends android.support.v4.f.i {
    public ResultReceiver(Handler handler) {
        super(handler);
    }
}
