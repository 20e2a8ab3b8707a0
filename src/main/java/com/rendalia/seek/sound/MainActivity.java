/*
 * Hosts the Flutter UI and wires native pieces into its engine: two plugins are registered on the
 * engine, activity results go to the ID-card OCR helper, and the camera native helper is released
 * on destroy.
 */
package com.rendalia.seek.sound;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.baidu.ocr.ui.camera.CameraNativeHelper;

import app.channel.ChannelPlugin;
import rtc.plugin.RtcPlugin;
import app.verify.identity.IdCardOcrHelper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {


    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        ChannelPlugin.register(flutterEngine);

        RtcPlugin.register(flutterEngine);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super so the framework sees the result first, and the helper receives every
        // result whatever the request code.
        IdCardOcrHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        //倍脑ocr释放
        CameraNativeHelper.release();
        super.onDestroy();
    }
}
