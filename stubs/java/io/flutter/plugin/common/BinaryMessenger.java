// Stand-in for Flutter's BinaryMessenger: the link between native channels and the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void invokeDartMethod(String channel, MethodCall call, MethodChannel.Result result);
}
