/*
 * Listener receiving a user-agent string and a canvas id as separate notifications.
 */
package app.callback;

public interface UserInfoCallback {
    void onGetUa(String ua);

    void onGetCanvasId(String canvasId);
}
