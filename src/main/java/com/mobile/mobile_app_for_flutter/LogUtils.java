package com.mobile.mobile_app_for_flutter;

import android.content.Context;
import android.util.Log;

public class LogUtils {

    /**
     * Writes the message to Android's log as a warning, tagged with the caller's class.
     */
    public static void w(Context context, String message) {
        Log.w(context.getClass().getSimpleName(), message);
    }
}
