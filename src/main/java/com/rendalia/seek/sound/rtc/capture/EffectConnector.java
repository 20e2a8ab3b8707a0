package com.rendalia.seek.sound.rtc.capture;

import com.beauty.FaceUnityRenderer;

import io.agora.processor.media.connector.EffectHandlerConnector;
import io.agora.processor.media.data.VideoCaptureFrame;

/**
 * The effect stage of the capture pipeline: each camera frame is drawn through the FaceUnity
 * renderer on the render thread, and the frame goes on with the texture the renderer returns.
 */
public class EffectConnector implements EffectHandlerConnector {
    private final FaceUnityRenderer renderer;

    public EffectConnector(FaceUnityRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public VideoCaptureFrame onFrame(VideoCaptureFrame frame) {
        frame.textureId = renderer.onDrawFrame(frame.textureId, frame.width, frame.height);
        return frame;
    }
}
