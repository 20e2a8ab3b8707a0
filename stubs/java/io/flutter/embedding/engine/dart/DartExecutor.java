// Stand-in for the Flutter engine's DartExecutor. The Dart side is absent: callFromDart plays a Dart call
// into a native channel, and a DartHandler (set by the console or a test) answers the calls the app makes
// to Dart; with none set those calls are answered notImplemented. As in Flutter, calls to Dart and their
// answers arrive on the main thread.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    public interface DartHandler {
        void onMethodCall(String channel, MethodCall call, MethodChannel.Result result);
    }

    private static final MethodChannel.Result IGNORED = new MethodChannel.Result() {
        public void success(Object result) {
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        public void notImplemented() {
        }
    };

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile DartHandler dartHandler;

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeDartMethod(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.Result reply = result == null ? IGNORED : result;
        mainHandler.post(() -> {
            DartHandler handler = dartHandler;
            if (handler == null) {
                reply.notImplemented();
            } else {
                handler.onMethodCall(channel, call, reply);
            }
        });
    }

    public void setDartHandler(DartHandler handler) {
        dartHandler = handler;
    }

    /** The Dart side calls method on channel; a channel without a handler answers notImplemented. */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }
}
