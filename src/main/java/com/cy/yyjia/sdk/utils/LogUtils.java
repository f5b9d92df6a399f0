/*
 * Sends SDK log lines to logcat under one fixed tag.
 */
package com.cy.yyjia.sdk.utils;

import android.util.Log;

/**
 * The SDK's log lines; written only while sDebug is on.
 */
public class LogUtils {

    private static final String TAG = "yyjia_sdk";

    /**
     * Public and mutable; it is off unless some caller sets it true.
     */
    public static boolean sDebug = false;

    public static void i(String message) {
        if (sDebug) {
            Log.i(TAG, message);
        }
    }
}
