/*
 * Connects the Flutter engine to the native SDK. Attaching to the engine opens the "tiny" method
 * channel, sends every incoming call to MethodDispatcher and records the application for TinySdk.
 * The activity hooks keep DataMgr's current activity in step with the one Flutter is attached to,
 * and clear it on detach.
 */
package app.config;

import android.app.Application;

import com.rendalia.tiny.mgr.DataMgr;

import app.flutter.MethodDispatcher;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class TinyFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /// The "tiny" MethodChannel used for communication between Flutter and native Android
    public static MethodChannel methodChannel;

    public TinyFlutterPlugin() {
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        DataMgr.getInstance().setActivity(activityPluginBinding.getActivity());
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        methodChannel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "tiny");
        methodChannel.setMethodCallHandler(this);
        TinySdk.setApplication((Application) flutterPluginBinding.getApplicationContext());
    }

    @Override
    public void onDetachedFromActivity() {
        DataMgr.getInstance().setActivity(null);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the handler is removed; the channel object stays in the static field.
        methodChannel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        MethodDispatcher.dispatchCall(call, result);
    }

    /**
     * A config change detaches the old activity and reattaches the new one, as the hooks above do.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        DataMgr.getInstance().setActivity(null);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        DataMgr.getInstance().setActivity(binding.getActivity());
    }

}
