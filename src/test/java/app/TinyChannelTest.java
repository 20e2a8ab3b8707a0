/*
 * Exercises the tiny channel's SDK setup, login, task and generic HTTP methods against StubServer.
 * initTinySDK comes first: it sets the base URL and configures the WeChat, QQ and OCR clients from
 * whichever keys are passed. setupUserInfo then stores the token and reports the user agent and
 * canvas id to the server. Each task method replies to its caller and also pushes a matching call
 * to Dart. Inner HTTP requests go to the base URL encrypted, with the token and app id added.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.ocr.sdk.OCR;
import com.rendalia.tiny.mgr.DataMgr;
import com.rendalia.tiny.mgr.InitMgr;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

import console.DartSide;
import stubserver.StubServer;

/** The tiny channel: SDK init, the user, tasks and the generic HTTP call. */
public class TinyChannelTest extends AppTestBase {

    @Test
    public void initTinySdkConfiguresTheSdks() {
        // initTinySDK replies null after configuring every SDK whose keys were passed.
        assertNull(success("tiny", "initTinySDK", args("host", server.url(), "appId", "official", "wxAppId", "wx1", "txAppId", "tx1",
                "bdOcrApiKey", "k", "bdOcrSecretKey", "s", "bdFaceLicenseId", "f")));
        assertEquals(server.url(), DataMgr.getInstance().getConfig().getBaseUrl());
        assertNotNull(DataMgr.getInstance().getWxMsgApi());
        assertNotNull(DataMgr.getInstance().getTencentApi());
        assertNotNull(OCR.getInstance(host.app).getLicense()); // the OCR access token
        // The web user agent is checked only after waiting up to five seconds.
        host.waitFor(5000);
        assertFalse(InitMgr.getInstance().getWebUa().isEmpty());
    }

    @Test
    public void setupUserInfoStoresTheTokenAndSendsTheInvite() {
        call("tiny", "initTinySDK", args("host", server.url(), "appId", "official"));
        // The wait lets the user agent be ready before setupUserInfo sends it.
        host.waitFor(5000);
        assertNull(success("tiny", "setupUserInfo", args("token", "t1")));
        assertEquals("t1", DataMgr.getInstance().getToken());
        StubServer.User user = server.user("t1");
        // The invite carries InitMgr's user agent and canvas id.
        assertEquals(InitMgr.getInstance().getUserAgent(), user.ua);
        assertEquals(InitMgr.getInstance().getCanvasId(), user.canvasId);
        assertFalse(user.ua.isEmpty());
    }

    @Test
    public void dailyTaskRepliesAndPushesEachTime() throws Exception {
        login("t2");
        JSONObject first = json(success("tiny", "dailyTaskDidSelected", args("id", 3)));
        assertEquals("200", first.getString("code"));
        assertEquals(100, server.user("t2").coins);
        // Selecting task 3 again answers 201 with a message and grants no more coins. Dart is
        // still told, so both selections appear as dailyTaskComplete calls.
        JSONObject again = json(success("tiny", "dailyTaskDidSelected", args("id", 3)));
        assertEquals("201", again.getString("code"));
        assertFalse(again.getString("message").isEmpty());
        assertEquals(100, server.user("t2").coins);
        assertEquals(2, host.dart.calls("dailyTaskComplete").size());
        assertEquals("201", ((Map<?, ?>) host.dart.calls("dailyTaskComplete").get(1).arguments).get("code"));
    }

    @Test
    public void guideAndSpecialTasks() throws Exception {
        login("t3");
        // The guide task pushes guideTaskComplete. The special task replies with a map rather than
        // a JSON string and pushes no dailyTaskComplete. Each of the two tasks adds 100 coins,
        // giving 200.
        assertEquals("200", json(success("tiny", "guideTaskDidSelected", args("id", 1))).getString("code"));
        assertEquals("200", ((Map<?, ?>) host.dart.calls("guideTaskComplete").get(0).arguments).get("code"));
        Map<?, ?> special = (Map<?, ?>) success("tiny", "specialTaskDidSelected", args("id", 2));
        assertEquals("200", special.get("code"));
        assertEquals(200, server.user("t3").coins);
        assertTrue(host.dart.calls("dailyTaskComplete").isEmpty());
    }

    @Test
    public void httpPostThroughTheBaseUrlIsEncrypted() throws Exception {
        login("t4");
        Object body = success("tiny", "com.native/http", args("innerRequest", "1", "requestType", "post",
                "requestUrl", "/task/tasks/coin", "requestParams", "{\"task_id\":7}"));
        assertEquals(100, json(body).getJSONObject("data").getInt("coin"));
        StubServer.Request request = last();
        // With innerRequest 1 the relative URL is resolved against the base URL and the body is
        // encrypted. Token and app_id are added as parameters, and app-id and channel as headers.
        assertTrue(request.encrypted);
        assertEquals("POST", request.method);
        assertEquals("t4", request.param("token"));
        assertEquals("official", request.param("app_id"));
        assertEquals("official", request.headers.get("app-id"));
        assertEquals("ch1", request.headers.get("channel"));
    }

    @Test
    public void httpGetToAFullUrlSendsTheQuery() throws Exception {
        login("t5");
        Object body = success("tiny", "com.native/http", args("innerRequest", "0", "requestType", "get",
                "requestUrl", server.url() + "/task/tasks/invite", "requestParams", "{\"canvas_id\":\"c9\",\"note\":\"a&b=c#d\"}"));
        assertEquals(200, json(body).getJSONObject("data").getInt("status_code"));
        assertEquals("c9", server.user("t5").canvasId);
        StubServer.Request request = last();
        // The note value holds &, = and #, and it arrives intact only if the query parameters are
        // encoded.
        assertEquals("a&b=c#d", request.param("note"));
        assertEquals("GET", request.method);
        assertNotNull(request.headers.get("accept-language"));
    }

    @Test
    public void httpAndTaskWithoutTokenAreRefused() throws Exception {
        // login(null) leaves no token, so the server refuses with 401.
        login(null);
        Object body = success("tiny", "com.native/http", args("innerRequest", "1", "requestType", "post",
                "requestUrl", "/task/tasks/coin", "requestParams", "{\"task_id\":8}"));
        assertEquals(401, json(body).getInt("code"));
        // the refusal has no "data": no status code (-1) and no message in it
        JSONObject task = json(success("tiny", "dailyTaskDidSelected", args("id", 3)));
        assertEquals("-1", task.getString("code"));
        assertEquals("", task.getString("message"));
    }

    @Test
    public void httpWithUnknownRequestTypeSendsNothing() {
        login("t6");
        int before = server.requests.size();
        DartSide.Reply reply = call("tiny", "com.native/http", args("innerRequest", "1", "requestType", "put",
                "requestUrl", "/task/tasks/coin", "requestParams", "{}"));
        // An unknown requestType such as put never answers the caller and sends no request.
        assertNull(reply.kind);
        assertEquals(before, server.requests.size());
    }

    private StubServer.Request last() {
        return server.requests.get(server.requests.size() - 1);
    }
}
