// Stand-in for the Agora RTC engine's frame consumer: what a custom video source hands its frames to.
package io.agora.rtc.mediaio;

public interface IVideoFrameConsumer {
    int FORMAT_TEXTURE_2D = 10;
    int FORMAT_TEXTURE_OES = 11;

    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestampMs);
}
