package com.ms.relaxdj;

import android.app.Application;
import android.util.Log;

/**
 * The application, reachable from anywhere once created.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Records that a screen was shown.
     */
    public void trackScreenView(String screenName) {
        Log.i("RelaxDJ", "screen " + screenName);
    }
}
