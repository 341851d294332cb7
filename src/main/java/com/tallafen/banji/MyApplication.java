/*
 * Keeps static handles to the application context and its own instance, then centers toasts and
 * registers the Android log adapter in onCreate. Both static getters return null until onCreate
 * has run.
 */
package com.tallafen.banji;

import android.content.Context;
import android.view.Gravity;

import androidx.multidex.MultiDexApplication;

import com.tallafen.banji.utils.CoustomToastUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class MyApplication extends MultiDexApplication {
    private static Context mContext;
    private static MyApplication instance;

    private static String TAG = "MyApplication";

    public static MyApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        instance = this;

        // Toasts from CoustomToastUtils appear centered, with zero x and y offsets.
        CoustomToastUtils.setGravity(Gravity.CENTER, 0, 0);

        initLogger();
    }

    private void initLogger() {
        Logger.addLogAdapter(new AndroidLogAdapter());
        Logger.t("com/bmc/banji");
    }


    public static Context getContext() {
        return mContext;
    }
}
