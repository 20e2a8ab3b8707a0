// Stand-in for the Agora video processor: a stand-in camera that, while capturing, makes frames at the
// configured rate on its render thread and passes each through the connected effect to the attached sink.
// It draws nothing into the render view.
package io.agora.processor.media.manager;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.agora.processor.media.connector.EffectHandlerConnector;
import io.agora.processor.media.connector.FrameSinkConnector;
import io.agora.processor.media.data.VideoCaptureConfigInfo;
import io.agora.processor.media.data.VideoCaptureFrame;

public class VideoManager {
    private static final int FRONT_TEXTURE = 1;
    private static final int BACK_TEXTURE = 2;

    private final Context context;
    private final AtomicLong framesCaptured = new AtomicLong();
    private VideoCaptureConfigInfo config;
    private ScheduledExecutorService renderThread;
    private ScheduledFuture<?> capture;
    private GLSurfaceView renderView;
    private volatile EffectHandlerConnector effectHandler;
    private volatile FrameSinkConnector sink;

    private VideoManager(Context context) {
        this.context = context;
    }

    public static VideoManager createInstance(Context context) {
        return new VideoManager(context);
    }

    public synchronized void allocate(VideoCaptureConfigInfo config) {
        this.config = config;
        if (renderThread == null) {
            renderThread = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "video-render");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    public void setRenderView(GLSurfaceView view) {
        renderView = view;
    }

    public void connectEffectHandler(EffectHandlerConnector handler) {
        effectHandler = handler;
    }

    public void attachConnectorToRender(FrameSinkConnector connector) {
        sink = connector;
    }

    public synchronized boolean startCapture() {
        if (renderThread == null || capture != null) {
            return false;
        }
        long periodMs = Math.max(1, 1000 / Math.max(1, config.videoCaptureFps));
        capture = renderThread.scheduleAtFixedRate(this::captureFrame, 0, periodMs, TimeUnit.MILLISECONDS);
        return true;
    }

    public synchronized void stopCapture() {
        if (capture != null) {
            capture.cancel(false);
            capture = null;
        }
    }

    public synchronized void runInRenderThread(Runnable runnable) {
        if (renderThread != null) {
            renderThread.execute(runnable);
        }
    }

    public synchronized void switchCamera() {
        if (config != null) {
            config.cameraFace = config.cameraFace == 1 ? 0 : 1;
        }
    }

    /** The sensor orientation of the camera in use: 270 front, 90 back. */
    public synchronized int getCameraOrientation() {
        return config != null && config.cameraFace == 1 ? 270 : 90;
    }

    public synchronized void deallocate() {
        stopCapture();
        if (renderThread != null) {
            renderThread.shutdown();
            renderThread = null;
        }
        renderView = null;
        effectHandler = null;
        sink = null;
    }

    /** Frames the stand-in camera has made (for the console and tests). */
    public long getFramesCaptured() {
        return framesCaptured.get();
    }

    private void captureFrame() {
        VideoCaptureFrame frame;
        synchronized (this) {
            if (capture == null) {
                return;
            }
            frame = new VideoCaptureFrame(config.cameraFace == 1 ? FRONT_TEXTURE : BACK_TEXTURE,
                    config.videoCaptureWidth, config.videoCaptureHeight, getCameraOrientation(),
                    SystemClock.elapsedRealtime());
        }
        framesCaptured.incrementAndGet();
        EffectHandlerConnector effect = effectHandler;
        if (effect != null) {
            frame = effect.onFrame(frame);
        }
        FrameSinkConnector target = sink;
        if (frame != null && target != null) {
            target.onFrameAvailable(frame);
        }
    }
}
