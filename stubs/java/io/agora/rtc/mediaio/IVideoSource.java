// Stand-in for the Agora RTC engine's custom video source: the engine hands it a consumer and starts / stops it.
package io.agora.rtc.mediaio;

public interface IVideoSource {
    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();
}
