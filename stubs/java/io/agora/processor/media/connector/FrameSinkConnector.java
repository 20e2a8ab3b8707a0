// Stand-in for the Agora video processor's sink stage: receives each frame after the effect.
package io.agora.processor.media.connector;

import io.agora.processor.media.data.VideoCaptureFrame;

public interface FrameSinkConnector {
    void onFrameAvailable(VideoCaptureFrame frame);
}
