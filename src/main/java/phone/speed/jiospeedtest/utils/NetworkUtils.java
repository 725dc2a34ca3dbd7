/*
 * Classifies the device's active network through ConnectivityManager. getNetworkType maps it to
 * one of three int codes. getNetworkName turns that code into a label, and for mobile it hands off
 * to getConnectionDetail, which reads the active network again and names the mobile generation
 * from its subtype. Each method uses the Context only to look up the connectivity service, and the
 * class keeps no per-call state.
 */
package phone.speed.jiospeedtest.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    /**
     * getNetworkName compares against these same fields, so a changed value stays consistent
     * between the two methods.
     */
    static public int typeWifi = 1;
    static public int typeMobile = 2;
    static public int typeNone = 0;

    /**
     * An active network that is neither Wi-Fi nor mobile, or no active network at all, gives
     * typeNone; unlike getConnectionDetail, connection state is not checked.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkUtils.typeWifi;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkUtils.typeMobile;
            }
        }
        return NetworkUtils.typeNone;
    }

    public static String getNetworkName(Context context) {
        int networkType = NetworkUtils.getNetworkType(context);
        // Each of the three codes getNetworkType returns sets netName, so the null start value is
        // replaced on every path.
        String netName = null;
        if (networkType == NetworkUtils.typeWifi) {
            netName = "WIFI";
        } else if (networkType == NetworkUtils.typeMobile) {
            // The active network is read a second time, so if it changed in between this can still
            // come back as "WIFI", "-" or "?".
            netName = NetworkUtils.getConnectionDetail(context);
        } else if (networkType == NetworkUtils.typeNone) {
            netName = "NOT_CONNECT";
        }
        return netName;
    }

    /**
     * Returns "WIFI", "4G" or "3G" for those cases, "?" for any other connected network or mobile
     * subtype, and "-" when nothing is connected.
     */
    public static String getConnectionDetail(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        String networkType = "-";
        if ((activeNetwork != null) && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "WIFI";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Only LTE and HSPA+ are named; for example an EDGE or UMTS subtype falls to
                // default and yields "?".
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = "3G";
                        break;
                    default:
                        networkType = "?";
                        break;
                }
            } else {
                networkType = "?";
            }
        }
        else{
            networkType="-";
        }
        return networkType;
    }
}
