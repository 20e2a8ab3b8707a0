/*
 * Calls a Dart method over the plugin's channel; it throws if the engine has not attached yet.
 */
package app.flutter;

import java.util.Map;

import app.config.TinyFlutterPlugin;

public class FlutterInvoker {

    public static void sendToFlutter(String key, Map<String, String> args) {
        TinyFlutterPlugin.methodChannel.invokeMethod(key, args);
    }

}
