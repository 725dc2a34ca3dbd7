package phone.speed.jiospeedtest.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;

/**
 * Forwards results to the callback set through setCallback. Results that arrive while no callback
 * is set are dropped.
 */
public class ResultCallbackReceiver extends ResultReceiver {

    private ResultCallback callback;

    public ResultCallbackReceiver(Handler handler) {
        // With a non-null Handler, onReceiveResult runs on that handler's thread.
        super(handler);
    }

    /**
     * This is the interface that you will implement to receive the result callback
     */
    public interface ResultCallback {
        public void onResult(int resultCode, Bundle resultData);
    }

    /**
     * call this method to set your ResultCallback
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (callback != null) {
            callback.onResult(resultCode, resultData);
        }
    }
}
