// Stand-in for the Agora RTC engine's event handler: the callbacks the app overrides, called off the main thread.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
