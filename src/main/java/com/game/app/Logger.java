/*
 * Writes each message to the Android info log under the fixed tag GameApp.
 */
package com.game.app;

import android.util.Log;

public class Logger {

    private static final String TAG = "GameApp";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
