package com.mobile.mobile_app_for_flutter;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {

    /**
     * Joins PushPlug to the engine, so Flutter's calls on its channel reach native code.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        new PushPlug().register(this, flutterEngine.getDartExecutor().getBinaryMessenger());
    }
}
