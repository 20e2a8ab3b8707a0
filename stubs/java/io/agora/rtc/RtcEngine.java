// Stand-in for the Agora RTC engine: one engine, a channel it joins with simulated remote peers (peerJoin /
// peerLeave, for the console and tests), events delivered off the main thread, and the frames its custom
// video source hands it counted. It sends and receives nothing.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rtc-events");
        thread.setDaemon(true);
        return thread;
    });
    /** Remote users present in the channel, in the order they joined. */
    private static final Set<Integer> peers = new LinkedHashSet<>();
    private static RtcEngine instance;

    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final AtomicLong framesReceived = new AtomicLong();
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private volatile boolean videoEnabled;
    private int channelProfile;
    private int clientRole;
    private VideoEncoderConfiguration encoderConfiguration;
    private IVideoSource videoSource;
    private volatile String channel;
    private int uid;
    private long joinedAt;

    private final IVideoFrameConsumer consumer = (textureId, format, width, height, rotation, timestampMs) -> {
        if (channel != null && videoEnabled) {
            framesReceived.incrementAndGet();
        }
    };

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("context and appId are required");
        }
        instance = new RtcEngine(appId, handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            if (instance.videoSource != null) {
                instance.videoSource.onDispose();
            }
            instance = null;
        }
        peers.clear();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public boolean setVideoSource(IVideoSource source) {
        videoSource = source;
        return true;
    }

    /** Joins at once; a negative result for an empty token or channel. Peers already there are reported. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(channelName)) {
                return -Constants.ERR_INVALID_ARGUMENT;
            }
            channel = channelName;
            uid = optionalUid;
            joinedAt = SystemClock.elapsedRealtime();
            if (videoSource != null && videoSource.onInitialize(consumer)) {
                videoSource.onStart();
            }
            for (int peer : peers) {
                postPeerJoined(peer);
            }
            return 0;
        }
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel != null && videoSource != null) {
                videoSource.onStop();
            }
            channel = null;
            return 0;
        }
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        synchronized (remoteCanvases) {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    private void postPeerJoined(int peer) {
        int elapsed = (int) (SystemClock.elapsedRealtime() - joinedAt);
        EVENTS.execute(() -> {
            handler.onUserJoined(peer, elapsed);
            VideoEncoderConfiguration.VideoDimensions size = VideoEncoderConfiguration.VD_640x360;
            handler.onFirstRemoteVideoDecoded(peer, size.width, size.height, elapsed);
        });
    }

    // ---- hooks for the console and tests: the remote side of the call ----

    /** A remote user joins the channel and sends video; reported at once if this side is in the channel. */
    public static synchronized void peerJoin(int peer) {
        if (peers.add(peer) && instance != null && instance.channel != null) {
            instance.postPeerJoined(peer);
        }
    }

    /** A remote user leaves the channel. */
    public static synchronized void peerLeave(int peer) {
        if (peers.remove(peer) && instance != null && instance.channel != null) {
            IRtcEngineEventHandler handler = instance.handler;
            EVENTS.execute(() -> handler.onUserOffline(peer, Constants.USER_OFFLINE_QUIT));
        }
    }

    /** The channel the engine is in, or null. */
    public static synchronized String getJoinedChannel() {
        return instance == null ? null : instance.channel;
    }

    /** Frames the video source handed the engine while it was in a channel. */
    public static synchronized long getFramesReceived() {
        return instance == null ? 0 : instance.framesReceived.get();
    }

    /** Waits until every event posted so far has been delivered to the handler. */
    public static void awaitEvents() {
        try {
            EVENTS.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
