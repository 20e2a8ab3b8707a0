// Stand-in for the Agora video processor's frame: one camera frame as it passes effect and sink.
package io.agora.processor.media.data;

public class VideoCaptureFrame {
    public int textureId;
    public final int width;
    public final int height;
    public final int rotation;
    public final long timestampMs;

    public VideoCaptureFrame(int textureId, int width, int height, int rotation, long timestampMs) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestampMs = timestampMs;
    }
}
