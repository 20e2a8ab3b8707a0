package com.rendalia.seek.sound.rtc.capture;

import io.agora.processor.media.connector.FrameSinkConnector;
import io.agora.processor.media.data.VideoCaptureConfigInfo;
import io.agora.processor.media.data.VideoCaptureFrame;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * The custom video source given to the RTC engine and attached as the sink of the capture
 * pipeline: while active and started by the engine, every processed frame is handed to the engine.
 */
public class CaptureVideoSource implements IVideoSource, FrameSinkConnector {
    private final VideoCaptureConfigInfo config;
    private volatile IVideoFrameConsumer consumer;
    private volatile boolean started;
    private volatile boolean active;

    public CaptureVideoSource(VideoCaptureConfigInfo config) {
        this.config = config;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        return true;
    }

    @Override
    public boolean onStart() {
        started = true;
        return true;
    }

    @Override
    public void onStop() {
        started = false;
    }

    @Override
    public void onDispose() {
        started = false;
        consumer = null;
    }

    @Override
    public void onFrameAvailable(VideoCaptureFrame frame) {
        IVideoFrameConsumer target = consumer;
        if (active && started && target != null) {
            int format = config.videoCaptureFormat == VideoCaptureConfigInfo.CaptureFormat.TEXTURE_OES
                    ? IVideoFrameConsumer.FORMAT_TEXTURE_OES : IVideoFrameConsumer.FORMAT_TEXTURE_2D;
            target.consumeTextureFrame(frame.textureId, format, frame.width, frame.height, frame.rotation,
                    frame.timestampMs);
        }
    }
}
