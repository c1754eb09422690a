/*
 * Application subclass whose attachBaseContext only defers to the platform default.
 */
package com.mobile.mobile_app_for_flutter;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
