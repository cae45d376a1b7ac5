package com.appsflyer;

import android.content.Context;

/** Stand-in for the AppsFlyer attribution SDK: sends nothing. */
public class AppsFlyerLib {
    public static void setAppsFlyerKey(String devKey) {
    }

    public static void sendTracking(Context context) {
    }
}
