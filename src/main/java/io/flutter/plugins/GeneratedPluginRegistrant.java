package io.flutter.plugins;

import androidx.annotation.Keep;

import app.config.TinyFlutterPlugin;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the plugins the Flutter side depends on with the engine.
 */
@Keep
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new TinyFlutterPlugin());
    }
}
