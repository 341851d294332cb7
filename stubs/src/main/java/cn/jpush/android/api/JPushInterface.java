// Stand-in for JPush (cn.jiguang.sdk:jpush, not served by any registry here): a plain stand-in for the push
// service. init registers this install (no push server is reached) under an id kept in the app's own
// preferences; before init there is no registration id ("").
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        if (getRegistrationID(context).isEmpty()) {
            prefs(context).edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).commit();
        }
        if (debug) Log.d("JPush", "registered (no push server here): " + getRegistrationID(context));
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }
}
