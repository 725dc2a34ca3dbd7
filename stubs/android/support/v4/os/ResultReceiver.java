// Stand-in for the support library's ResultReceiver: the framework one, so the receiver a fragment
// puts in an intent reaches the service that reads it.
package android.support.v4.os;

import android.os.Handler;

/**
 * Subclasses the framework ResultReceiver, which the support class does not.
 */
public class ResultReceiver extends android.os.ResultReceiver {
    public ResultReceiver(Handler handler) {
        super(handler);
    }
}
