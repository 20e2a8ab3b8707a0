// Stand-in for the Agora video processor's effect stage: each captured frame passes through it before the sink.
package io.agora.processor.media.connector;

import io.agora.processor.media.data.VideoCaptureFrame;

public interface EffectHandlerConnector {
    VideoCaptureFrame onFrame(VideoCaptureFrame frame);
}
