// Stand-in for the Flutter engine, which is the app's host and can't be had here: carries method
// calls between native code and the Dart side of a run by channel name.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> callsToDart = new HashMap<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    void sendToDart(String channel, MethodCall call) {
        callsToDart.computeIfAbsent(channel, name -> new ArrayList<>()).add(call);
    }

    /**
     * The Dart side calls a method on the channel; its handler answers through the result.
     */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), result);
    }

    /**
     * What native code invoked on the channel, oldest first.
     */
    public List<MethodCall> callsToDart(String channel) {
        return callsToDart.getOrDefault(channel, new ArrayList<>());
    }
}
