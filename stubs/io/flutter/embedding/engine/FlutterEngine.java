// Stand-in for the Flutter engine, which is the app's host and can't be had here: runs no Dart,
// only holds the executor whose messenger a run talks through.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
