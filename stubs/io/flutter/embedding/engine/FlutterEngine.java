/*
 * Stand-in for the Flutter engine (not part of this project). It keeps the Java side's channel
 * handlers by channel name, and passes the Dart side's method calls and messages to them;
 * events sent to a channel's sink are kept, in order, for the Dart side to read.
 */
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventSink;
import unnamed.MethodCall;
import unnamed.MethodCallHandler;
import unnamed.MethodChannelHandler;
import unnamed.MethodResult;

public class FlutterEngine {
    private final Map<String, MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, MethodChannelHandler> messageHandlers = new HashMap<>();
    private final Map<String, List<Object>> events = new HashMap<>();

    public void setMethodCallHandler(String channel, MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    public void invokeMethod(String channel, String method, Object arguments, MethodResult result) {
        MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments, result), result);
        }
    }

    public void setMessageHandler(String channel, MethodChannelHandler handler) {
        messageHandlers.put(channel, handler);
    }

    public void send(String channel, Object message, MethodResult reply) {
        messageHandlers.get(channel).handleCall(message, new MethodCall(channel, message, reply));
    }

    public EventSink eventSink(String channel) {
        List<Object> received = events(channel);
        return received::add;
    }

    public List<Object> events(String channel) {
        return events.computeIfAbsent(channel, name -> new ArrayList<>());
    }
}
