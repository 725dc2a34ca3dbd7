package phone.speed.jiospeedtest.utils;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.widget.TextView;

public class SignalStrengthListener extends PhoneStateListener {

    public int signalPercent;
    TextView signalText;

    public SignalStrengthListener() {

    }

    /**
     * setSignalText must be called before the first callback, or signalText is null here.
     */
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        if (signalStrength.isGsm()) {
            // ASU 99 means unknown and counts as -100 dBm; otherwise dBm is 2*ASU-113, e.g. ASU
            // 20 gives -73.
            if (signalStrength.getGsmSignalStrength() != 99)
                signalPercent = (signalStrength.getGsmSignalStrength() * 2 - 113);
            else
                signalPercent = -100;
        } else {
            signalPercent = signalStrength.getCdmaDbm();
        }
        // dBm becomes a percent from -100 dBm (0%) to -50 dBm (100%), so -73 dBm shows as "54%".
        signalPercent = Math.min(100, 2 * Math.max(0, signalPercent + 100));
        if (signalPercent >= 0) {
            this.signalText.setText(signalPercent + "%");
        } else {
            this.signalText.setText(-signalPercent + "%");
        }

    }

    public void setSignalText(TextView signalText) {
        this.signalText = signalText;
    }

}
