// Stand-in for JPush (cn.jiguang.sdk:jpush, not served by any registry here): a plain stand-in for the push
// service. Nothing registers with a push server, so there is no registration id ("").
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        if (debug) Log.d("JPush", "push service not available here; init is a no-op");
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
