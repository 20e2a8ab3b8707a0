/*
 * Tests the tiny channel's gotoWithdraw method by calling it through the Dart side and checking
 * both the JSON reply and the stub server's coin balance and request log. Small amounts are paid
 * at once. A 10 yuan amount instead opens LivenessDialogActivity with its notice dialog. Each
 * later test then closes it, taps without permissions, or grants permissions to reach a different
 * outcome.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.rendalia.tiny.risk.liveness.ui.LivenessDialogActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import console.DartSide;

/** tiny/gotoWithdraw: the cash check, the liveness notice and capture from 10 yuan, the withdrawal. */
public class WithdrawTest extends AppTestBase {

    @Test
    public void smallWithdrawalReducesTheBalance() throws Exception {
        login("w1");
        server.user("w1").coins = 100;
        JSONObject reply = json(success("tiny", "gotoWithdraw", args("mark", "0.5", "cash", "wx")));
        assertEquals(200, reply.getInt("code"));
        // 100 coins back 1 yuan here, so withdrawing 0.5 takes 50 coins and leaves a balance of
        // 0.5.
        assertEquals(0.5, reply.getJSONObject("data").getDouble("balance"), 0);
        assertEquals(50, server.user("w1").coins);
        assertEquals("0.5", server.requests.get(server.requests.size() - 1).param("mark"));
    }

    @Test
    public void tooLargeOrNoAmountIsRefused() throws Exception {
        login("w2");
        server.user("w2").coins = 100;
        // 1.01 yuan is more than the 1.00 that 100 coins cover, so the refusal is 10005.
        JSONObject reply = json(success("tiny", "gotoWithdraw", args("mark", "1.01", "cash", "wx")));
        assertEquals(10005, reply.getInt("code"));
        assertEquals("余额不足", reply.getString("message"));
        // A negative amount gets a different code, 201, and the balance stays at 100.
        assertEquals(201, json(success("tiny", "gotoWithdraw", args("mark", "-1", "cash", "wx"))).getInt("code"));
        assertEquals(100, server.user("w2").coins);
        // Both refusals happen before any withdraw request reaches the server.
        assertFalse(server.requests.stream().anyMatch(r -> r.path.endsWith("/withdraw")));
    }

    @Test
    public void closingTheNoticeAnswers10003() throws Exception {
        DartSide.Reply reply = openNotice("w3", null);
        // Closing the notice answers the pending reply and removes the activity, and no coins
        // move.
        assertTrue(host.tap("tiny_liveness_cash_close_iv"));
        assertEquals(10003, json(reply.value).getInt("code"));
        assertFalse(host.top() instanceof LivenessDialogActivity);
        assertEquals(1000, server.user("w3").coins);
    }

    @Test
    public void requireWithoutPermissionsAsksAndStays() {
        DartSide.Reply reply = openNotice("w4", null);
        assertTrue(host.tap("tiny_liveness_notice_require"));
        // The top activity asks for camera and storage together, in that order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(host.top()).getLastRequestedPermission().requestedPermissions);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.top() instanceof LivenessDialogActivity);
        // The reply is still pending, because the notice waits for a permission answer.
        assertNull(reply.kind);
    }

    @Test
    public void refusedLivenessReportsTheSdkError() throws Exception {
        DartSide.Reply reply = openNotice("w5", "lic-5");
        // Granting answers the pending permission request of the top activity, as Host.grant does.
        host.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(host.tap("tiny_liveness_notice_require"));
        JSONObject answer = json(reply.value);
        // The face SDK refuses with code 12, and its message carries the licence id passed to
        // openNotice.
        assertEquals(12, answer.getInt("code"));
        assertTrue(answer.getString("message").contains("lic-5"));
        assertEquals(1000, server.user("w5").coins);
        assertFalse(server.requests.stream().anyMatch(r -> r.path.endsWith("/withdraw")));
        assertEquals(1, host.activities.size()); // the notice's host and the face screen have closed
    }

    /** A 10 yuan withdrawal with the balance for it: the translucent host shows the liveness notice. */
    private DartSide.Reply openNotice(String token, String faceLicence) {
        // faceLicence may be null, and the close and permission tests pass null.
        call("tiny", "initTinySDK", args("host", server.url(), "appId", "official", "bdFaceLicenseId", faceLicence));
        call("tiny", "setupUserInfo", args("token", token));
        server.user(token).coins = 1000;
        DartSide.Reply reply = call("tiny", "gotoWithdraw", args("mark", "10", "cash", "wx"));
        // A null kind means no reply has come yet, so the withdrawal waits on the liveness step.
        assertNull(reply.kind);
        assertTrue(host.top() instanceof LivenessDialogActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return reply;
    }
}
