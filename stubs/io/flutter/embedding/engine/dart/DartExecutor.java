// Stand-in for the Flutter engine, which is the app's host and can't be had here: the Dart side's
// end of the engine, which is its messenger.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor extends BinaryMessenger {
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
