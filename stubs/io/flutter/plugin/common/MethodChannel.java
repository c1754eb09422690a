// Stand-in for the Flutter engine, which is the app's host and can't be had here: a named channel
// on a BinaryMessenger.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    /**
     * Like the engine, which encodes the arguments when they are sent, keeps a copy of a map.
     */
    public void invokeMethod(String method, Object arguments) {
        Object sent = arguments instanceof Map ? new HashMap<>((Map<?, ?>) arguments) : arguments;
        messenger.sendToDart(name, new MethodCall(method, sent));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
