package com.mm.android.dahua.utility;

import android.util.Log;

/**
 * The app's logging front, written to android.util.Log.
 */
public class LogHelper {
    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }
}
