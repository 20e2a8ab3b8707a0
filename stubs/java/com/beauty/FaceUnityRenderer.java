// Stand-in for the FaceUnity beauty renderer: keeps its beauty, camera and rotation settings and counts the
// frames it is handed once prepared; it draws nothing and returns each frame's texture unchanged.
package com.beauty;

import android.content.Context;

import app.beauty.model.BeautyLevelParam;

public class FaceUnityRenderer {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static class FaceUnityRendererBuilder {
        private final Context context;
        private BeautyLevelParam beauty;
        private int cameraType = 1;

        public FaceUnityRendererBuilder(Context context) {
            this.context = context;
        }

        public FaceUnityRendererBuilder withBeauty(BeautyLevelParam beauty) {
            this.beauty = beauty;
            return this;
        }

        public FaceUnityRendererBuilder withCameraType(int cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public FaceUnityRenderer build() {
            FaceUnityRenderer renderer = new FaceUnityRenderer(cameraType);
            if (beauty != null) {
                renderer.setBeautyEnabled(beauty.getLevel() != 0);
                renderer.setFilterLevel(beauty.getFilterLevel());
                renderer.setBlurLevel(beauty.getBlurLevel());
                renderer.setColorLevel(beauty.getColorLevel());
                renderer.setCheekThin(beauty.getCheekThin());
                renderer.setEyeEnlarge(beauty.getEyeEnlarge());
            }
            return renderer;
        }
    }

    private volatile int cameraFace;
    private volatile int cameraOrientation;
    private volatile int rotation;
    private volatile boolean prepared;
    private volatile long framesDrawn;
    private volatile boolean beautyEnabled;
    private volatile float filterLevel;
    private volatile float blurLevel;
    private volatile float colorLevel;
    private volatile float cheekThin;
    private volatile float eyeEnlarge;

    private FaceUnityRenderer(int cameraType) {
        cameraFace = cameraType;
        cameraOrientation = cameraType == 1 ? 270 : 90;
    }

    /** Sets up the effect on the render thread; without init() there is nothing to set up. */
    public void prepare() {
        prepared = appContext != null;
    }

    public void release() {
        prepared = false;
    }

    /** The frame step: with the effect prepared, the frame is counted; the texture passes unchanged. */
    public int onDrawFrame(int textureId, int width, int height) {
        if (prepared) {
            framesDrawn++;
        }
        return textureId;
    }

    public int isRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void updateCamera(int cameraFace, int cameraOrientation) {
        this.cameraFace = cameraFace;
        this.cameraOrientation = cameraOrientation;
    }

    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void setBlurLevel(float level) {
        blurLevel = level;
    }

    public void setColorLevel(float level) {
        colorLevel = level;
    }

    public void setCheekThin(float level) {
        cheekThin = level;
    }

    public void setEyeEnlarge(float level) {
        eyeEnlarge = level;
    }

    // ---- read-back for the tests ----

    public boolean isPrepared() {
        return prepared;
    }

    public long getFramesDrawn() {
        return framesDrawn;
    }

    public float getBlurLevel() {
        return blurLevel;
    }

    public float getCheekThin() {
        return cheekThin;
    }
}
