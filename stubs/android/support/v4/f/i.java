// Stand-in for the support library's ResultReceiver under its obfuscated name; a(int, Bundle) is send.
package android.support.v4.f;

import android.os.Bundle;
import android.os.Handler;

public class i extends android.os.ResultReceiver {
    public i(Handler handler) {
        super(handler);
    }

    public void a(int resultCode, Bundle resultData) {
        send(resultCode, resultData);
    }
}
