/*
 * Sends debug lines to android.util.Log while DEBUGABLE is set, and prints a fixed placeholder for
 * null or empty messages.
 */
package com.ralsadex.navigator.pojo;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    private static final boolean DEBUGABLE = true;
    public static void debug(String tag, String msg) {
        if (DEBUGABLE) {
            Log.d(tag, TextUtils.isEmpty(msg) ? "@@@ -- Null data can not be printed." : msg);
        }
    }
}
