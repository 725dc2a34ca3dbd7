/*
 * String keys for Intent extras; the fields are public static but not final, so any code can
 * reassign them.
 */
package phone.speed.jiospeedtest.utils;

public class IntentKeys {
    public static String intentDt = "intentdt";
    public static String intentAdt = "intent_adt";
    public static String noPerm = "no_perm";
    public static String fromNotification = "frmnoti";
    public static String notiType = "noti_ntype";
    public static String changeTab = "change_tab";
}
