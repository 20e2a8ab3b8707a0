/*
 * Checks WeChat pay through the tiny channel. createPaymentOrder creates an order on StubServer
 * and starts payment. The reply comes once WXPayEntryActivity receives the outcome from
 * WXApiStandIn, whose paid flag decides it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rendalia.seek.sound.MainActivity;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

/** The tiny channel's WeChat pay: an order from the server, its pay parameters, WeChat's answer through WXPayEntryActivity. */
public class WeChatPayTest extends AppTestBase {

    private void loginWithWeChat(String token) {
        call("tiny", "initTinySDK", args("host", server.url(), "appId", "official", "wxAppId", "wx1"));
        call("tiny", "setupUserInfo", args("token", token));
    }

    @Test
    public void createdOrderIsPaid() throws Exception {
        loginWithWeChat("p1");
        // The paid flag is reset in finally because WXApiStandIn holds it statically, and later
        // tests would otherwise see it.
        WXApiStandIn.setPaid(true);
        try {
            JSONObject reply = json(success("tiny", "createPaymentOrder", null));
            assertEquals("200", reply.getString("code"));
            assertEquals("success", reply.getString("message"));
        } finally {
            WXApiStandIn.setPaid(false);
        }
        // The first order gets id 1, and its total and app id are read back from the server.
        Map<String, String> order = server.orders.get("1");
        assertEquals("0.01", order.get("total_amount"));
        assertEquals("official", order.get("app_id"));
        assertEquals(1, host.activities.size()); // the pay entry activity came up and closed
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void unpaidOrderAnswersMinusTwo() throws Exception {
        loginWithWeChat("p2");
        JSONObject created = json(success("tiny", "createPaymentOrder", null));
        // Unpaid, the reply is -2 with a message. Paying order 1 again through paymentForWx also
        // answers -2, this time as a number.
        assertEquals("-2", created.getString("code"));
        assertFalse(created.getString("message").isEmpty());
        JSONObject again = json(success("tiny", "paymentForWx", args("orderId", "1")));
        assertEquals(-2, again.get("code"));
        assertEquals(1, host.activities.size());
    }

    @Test
    public void unknownOrderAnswersTheServers404() throws Exception {
        loginWithWeChat("p3");
        JSONObject reply = json(success("tiny", "paymentForWx", args("orderId", "UNKNOWN")));
        // An unknown order id passes the server's 404 through as the code, with its whole body as
        // the message, and creates no order.
        assertEquals(404, reply.get("code"));
        assertEquals(404, new JSONObject(reply.getString("message")).getInt("code"));
        assertTrue(server.orders.isEmpty());
    }
}
