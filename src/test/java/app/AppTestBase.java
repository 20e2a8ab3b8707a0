package app;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import console.DartSide;
import console.Host;
import stubserver.StubServer;

/** The app as the console runs it: the stub server on a free loopback port, the app and MainActivity up, Dart calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Host host;

    @Before
    public void startApp() throws Exception {
        server = StubServer.start(0);
        host = new Host(line -> { });
    }

    @After
    public void stop() {
        server.stop();
        JMessageClient.reset(); // the next app start initialises it again
    }

    /** The Dart side calls method on channel; returns once background work is done (the reply may never come). */
    protected DartSide.Reply call(String channel, String method, Object arguments) {
        DartSide.Reply reply = host.dart.call(channel, method, arguments);
        host.settle();
        return reply;
    }

    /** The reply's value after a success. */
    protected Object success(String channel, String method, Object arguments) {
        DartSide.Reply reply = call(channel, method, arguments);
        assertEquals(channel + " " + method, "success", reply.kind);
        return reply.value;
    }

    /** initTinySDK against the stub server, then setupUserInfo with this token (none when null). */
    protected void login(String token) {
        call("tiny", "initTinySDK", args("host", server.url(), "appId", "official", "channel", "ch1"));
        call("tiny", "setupUserInfo", token == null ? args() : args("token", token));
    }

    protected static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    protected static JSONObject json(Object text) throws Exception {
        return new JSONObject((String) text);
    }
}
