package com.dravanex.blecenter.utils;

import android.util.Log;

/**
 * Stand-in for the maker's BLE library, which can't be had: debug lines go to android.util.Log.
 */
public class QNLogger {
    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
