package com.appjolt.sdk;

import android.app.Application;

/** Stand-in for the Appjolt SDK: does nothing. */
public class Appjolt {
    public static void init(Application application) {
    }
}
