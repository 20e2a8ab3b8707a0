/*
 * Checks app start-up and the ss_emoji method channel through AppTestBase's host. Each test calls
 * a channel method with success or call, then checks the reply or the client state that the call
 * changed. Start-up must already have set up the application singleton, the IM client, the
 * analytics channel and the plugin channel before any channel call runs.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rendalia.seek.sound.SSApplication;
import com.rendalia.tiny.mgr.DataMgr;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Test;

import app.config.TinyFlutterPlugin;
import cn.jpush.im.android.api.JMessageClient;

/** App start and the ss_emoji channel. */
public class EmojiChannelTest extends AppTestBase {

    @Test
    public void appStartsAndMainActivityRegistersTheChannels() {
        assertSame(host.app, SSApplication.getInstance());
        assertTrue(JMessageClient.isInitialized()); // the background start-up task
        assertEquals("official", TCAgent.channel);
        assertNotNull(TinyFlutterPlugin.methodChannel);
        assertSame(host.top(), DataMgr.getInstance().getActivity());
        // method_channel_name answers with the same app channel that the analytics agent was given
        // at start-up.
        assertEquals("official", success("ss_emoji", "method_channel_name", null));
        // rtc_channel's own handler answers a non-string startVideo argument with its error
        assertEquals("0", call("rtc_channel", "startVideo", args()).code);
        // A null argument gets the same "0" error code as an empty argument map.
        assertEquals("0", call("rtc_channel", "startVideo", null).code);
    }

    @Test
    public void foregroundWhileMainActivityIsResumed() {
        assertEquals(true, success("ss_emoji", "check_app_foreground", null));
        // Pausing the only activity turns the foreground check false, so the check follows the
        // resumed state of that activity.
        host.activities.get(0).pause();
        assertEquals(false, success("ss_emoji", "check_app_foreground", null));
    }

    @Test
    public void delLastRemovesTheLastEmojiOrCharacter() {
        // A trailing surrogate pair is removed as one unit, leaving the two plain characters.
        assertEquals("ab", success("ss_emoji", "del_last", args("emoji_text", "ab\uD83D\uDE00")));
        // The trailing zero-width-joiner sequence of three surrogate pairs goes as one unit, while
        // the earlier pair with its modifier stays.
        assertEquals("a\uD83D\uDC4D\uD83C\uDFFDb", success("ss_emoji", "del_last",
                args("emoji_text", "a\uD83D\uDC4D\uD83C\uDFFDb\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67")));
        assertEquals("ab", success("ss_emoji", "del_last", args("emoji_text", "abc")));
        // Without emoji_text the reply is an empty string rather than an error.
        assertEquals("", success("ss_emoji", "del_last", args()));
    }

    @Test
    public void notificationSettingNeedsTheFlag() {
        // Without notify_flag the method answers false and leaves the client flag unset; with 1 it
        // answers true and stores 1.
        assertEquals(false, success("ss_emoji", "jmessage_notification_setting", args()));
        assertNull(JMessageClient.getNotificationFlag());
        assertEquals(true, success("ss_emoji", "jmessage_notification_setting", args("notify_flag", 1)));
        assertEquals(1, (int) JMessageClient.getNotificationFlag());
    }
}
