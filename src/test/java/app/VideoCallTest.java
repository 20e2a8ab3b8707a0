/*
 * Drives the video call screen started through rtc_channel startVideo, and the IM invite sent by
 * ss_emoji method_rtc_invite. Each test opens RtcVideoFuActivity as caller or callee and grants or
 * refuses camera and microphone. It then moves the RtcEngine peers, taps buttons or delivers IM
 * commands, and reads the Dart calls the screen made through last(). Dart's answers are registered
 * with host.dart.answer before the screen makes the calls that need them.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.rendalia.seek.sound.MainActivity;
import com.rendalia.seek.sound.R;
import com.rendalia.seek.sound.rtc.video.RtcVideoFuActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;
import io.agora.processor.media.data.VideoCaptureConfigInfo;
import io.agora.rtc.RtcEngine;

/** rtc_channel startVideo (the call screen) and ss_emoji method_rtc_invite. */
public class VideoCallTest extends AppTestBase {

    @After
    public void leaveCall() {
        RtcEngine.destroy(); // the engine stand-in keeps its channel and peers
    }

    /** A type 0 call with bob (IM id bob, app id 22); the caller has token and channel, the callee gets them on answering. */
    private void startVideo(boolean initiator) {
        // The argument map goes as one JSON string, the form startVideo accepts, and the call
        // screen must then be on top.
        success("rtc_channel", "startVideo", new JSONObject(args("rtcType", 0, "initiator", initiator,
                "localAgoraToken", initiator ? "tok" : "", "channel", initiator ? "c1" : "", "localAgoraId", 11,
                "uniqueToken", "u1", "remoteUserImId", "bob", "remoteUserAppId", 22, "remoteUserAvatar", "",
                "remoteUserNickName", "Bob")).toString());
        assertTrue(host.top() instanceof RtcVideoFuActivity);
    }

    private void peer(boolean join) {
        if (join) {
            RtcEngine.peerJoin(22);
        } else {
            RtcEngine.peerLeave(22);
        }
        // awaitEvents waits for the engine's callbacks to be delivered, and settle lets the UI
        // process what they posted.
        RtcEngine.awaitEvents();
        host.settle();
    }

    /** The arguments of the app's last call of method to Dart. */
    private Map<?, ?> last(String method) {
        List<console.DartSide.Call> calls = host.dart.calls(method);
        return (Map<?, ?>) calls.get(calls.size() - 1).arguments;
    }

    @Test
    public void callerTalksPaysEachMinuteAndEndsWhenThePeerLeaves() throws Exception {
        JMessageClient.putUserAvatar("bob", new File("bob.png"));
        // Each deductionPeriodic call to Dart is answered "0".
        host.dart.answer("rtc_channel", "deductionPeriodic", "0");
        startVideo(true);
        host.grant("CAMERA", "RECORD_AUDIO");
        // As initiator with both permissions, the screen joins c1 at once and starts the ring.
        assertEquals("c1", RtcEngine.getJoinedChannel());
        assertEquals(true, last("controlRing").get("play"));
        assertTrue(host.dart.calls("uidByAvatar").isEmpty()); // the IM server knows bob
        // Polls for up to five seconds until the camera has delivered a frame to the engine, and
        // fails on timeout.
        for (long end = System.currentTimeMillis() + 5000; RtcEngine.getFramesReceived() == 0; ) {
            assertTrue("camera frames reach the engine", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }

        peer(true);
        // The peer joining is reported as rtcState 5.
        assertEquals(5, last("updateRtcRecord").get("rtcState"));
        host.waitFor(60_000);
        assertEquals("01:00", ((TextView) host.top().findViewById(R.id.text_talking_time)).getText().toString());
        // After 60 s the timer shows 01:00 and the second deduction reports 60 seconds; the first
        // one came at join.
        assertEquals(60L, last("deductionPeriodic").get("time"));
        assertEquals(2, host.dart.calls("deductionPeriodic").size()); // at 0 and 60 s
        Field capture = RtcVideoFuActivity.class.getDeclaredField("captureConfig");
        capture.setAccessible(true);
        // Switching camera sets captureConfig's cameraFace to 0, which is read back by reflection.
        assertTrue(host.tap("image_switch_camera"));
        assertEquals(0, ((VideoCaptureConfigInfo) capture.get(host.top())).cameraFace); // the back camera now

        peer(false);
        // The peer leaving reports state 6 with the 60-second duration, leaves the channel and
        // returns to MainActivity.
        assertEquals(args("token", "u1", "rtcState", 6, "rtcTime", 60L), last("updateRtcRecord"));
        assertTrue(host.top() instanceof MainActivity);
        assertNull(RtcEngine.getJoinedChannel());
    }

    @Test
    public void calleeAnswersJoinsAndHangsUpWithTheDuration() {
        host.dart.answer("rtc_channel", "receiveAnswer", "{\"agoraToken\":\"t2\",\"channel\":\"c2\"}");
        host.dart.answer("rtc_channel", "hangUp", "null");
        startVideo(false);
        host.grant("CAMERA", "RECORD_AUDIO");
        // The callee doesn't join until the call is answered.
        assertNull(RtcEngine.getJoinedChannel());
        assertEquals(args("imId", "bob"), last("uidByAvatar")); // unknown to the IM server: Dart is asked

        assertTrue(host.tap("image_answer_video"));
        // Answering sends the unique token to Dart's receiveAnswer, whose registered reply gives
        // the channel c2 to join.
        assertEquals(args("token", "u1"), last("receiveAnswer"));
        assertEquals("c2", RtcEngine.getJoinedChannel());

        peer(true);
        host.waitFor(5000);
        assertTrue(host.tap("image_hang_up"));
        // Hanging up after five seconds of talk reports 5 seconds, the unique token and the call
        // type.
        assertEquals(args("time", 5L, "uniqueToken", "u1", "rtcType", 0), last("hangUp"));
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void refusedPermissionsStartNothing() {
        startVideo(true);
        assertArrayEquals(new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                shadowOf(host.top()).getLastRequestedPermission().requestedPermissions);
        // An empty grant refuses both permissions, and the screen stays open without joining.
        host.grant(); // the user refuses both
        assertNull(RtcEngine.getJoinedChannel());
        assertTrue(host.top() instanceof RtcVideoFuActivity);
    }

    @Test
    public void imCommand1002EndsTheCall() {
        startVideo(true);
        host.grant("CAMERA", "RECORD_AUDIO");
        // A 1001 command leaves the call and the record alone; only 1002 ends it.
        JMessageClient.deliverCommand("bob", "{\"code\":1001}");
        host.settle();
        assertTrue(host.top() instanceof RtcVideoFuActivity);
        assertTrue(host.dart.calls("updateRtcRecord").isEmpty());

        JMessageClient.deliverCommand("bob", "{\"code\":1002}");
        host.settle();
        assertEquals(4, last("updateRtcRecord").get("rtcState")); // 4: this side called
        assertTrue(host.top() instanceof MainActivity);
        assertNull(RtcEngine.getJoinedChannel());
    }

    @Test
    public void cancelWhileWaitingClosesOnlyWhenDartAgrees() {
        startVideo(true);
        host.grant("CAMERA", "RECORD_AUDIO");
        // An error answer from Dart to cancelCall keeps the screen open; a null answer closes it
        // and stops the ring.
        host.dart.answer("rtc_channel", "cancelCall", "error 1 busy");
        assertTrue(host.tap("image_call_end"));
        assertEquals(args("targetImId", "bob", "uniqueToken", "u1"), last("cancelCall"));
        assertTrue(host.top() instanceof RtcVideoFuActivity);

        host.dart.answer("rtc_channel", "cancelCall", "null");
        assertTrue(host.tap("image_call_end"));
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(false, last("controlRing").get("play"));
    }

    @Test
    public void inviteSendsTheRtcMessageWithItsOptions() {
        // method_rtc_invite replies null after sending one custom message. All its values are
        // strings, and read receipt, offline retention and notification are turned off.
        assertNull(success("ss_emoji", "method_rtc_invite", args("user_name", "bob", "rtc_type", 1, "unique_token", "u1",
                "target_agora_id", 22)));
        List<Message> sent = JMessageClient.getSentMessages();
        assertEquals(1, sent.size());
        assertEquals("bob", sent.get(0).getTargetUserName());
        assertEquals(args("customType", "rtc", "rtc_type", "1", "unique_token", "u1", "target_agora_id", "22"),
                sent.get(0).getCustomContent());
        assertFalse(sent.get(0).getOptions().isNeedReadReceipt());
        assertFalse(sent.get(0).getOptions().isRetainOffline());
        assertFalse(sent.get(0).getOptions().isShowNotification());

        call("ss_emoji", "method_rtc_invite", args("user_name", "bob", "rtc_type", 1, "unique_token", "u1"));
        assertEquals(1, JMessageClient.getSentMessages().size()); // without target_agora_id nothing is sent
    }
}
