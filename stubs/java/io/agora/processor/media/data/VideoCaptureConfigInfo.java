// Stand-in for the Agora video processor's capture settings: size, frame rate, camera face and format.
package io.agora.processor.media.data;

public class VideoCaptureConfigInfo {
    public enum CaptureFormat { TEXTURE_OES, TEXTURE_2D }

    public enum CaptureType { TEXTURE }

    public int videoCaptureWidth = 640;
    public int videoCaptureHeight = 480;
    public int videoCaptureFps = 15;
    /** 1 front camera, 0 back camera. */
    public int cameraFace = 1;
    public CaptureFormat videoCaptureFormat = CaptureFormat.TEXTURE_2D;
    public CaptureType videoCaptureType = CaptureType.TEXTURE;
}
