/*
 * Runs a payment. requestAndPay asks TaskApi.payWithWechat for payment parameters, and on HTTP 200
 * sendPayRequest parses them into a PayReq and sends it through the IWXAPI from DataMgr. The
 * ResponseHandler waits in the static pendingCallback until onWxResponse receives the SDK result,
 * reports it and clears the field. createOrder builds a CreateOrderParams with fixed product, user
 * and amount values and a random order number, then reports the server reply through an
 * app.flutter.ResultCallback.
 */
package app.pay;

import com.rendalia.tiny.bean.CreateOrderParams;
import com.rendalia.tiny.bean.PaymentResponse;
import com.rendalia.tiny.mgr.DataMgr;
import com.rendalia.tiny.mgr.InitMgr;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.api.TaskApi;
import app.net.callback.ResultCallback;
import app.flutter.bridge.JsonUtils;
import app.flutter.HttpException;
import app.flutter.ResponseHandler;
import app.log.DevLog;

import java.util.Random;

public class PayManager {
    /**
     * Only one pending payment is tracked. A second sendPayRequest before onWxResponse replaces
     * the earlier handler, which then gets no result.
     */
    public static ResponseHandler pendingCallback;

    public static void startWxPay(String response, ResponseHandler callback) {
        sendPayRequest(response, callback);
    }

    public static void requestAndPay(String param, ResponseHandler callback) {
        TaskApi.payWithWechat(param, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // getCode() returns the status that the network layer stored on this callback
                // before calling onSuccess. A non-200 body therefore still arrives here and is
                // passed to onFailure as the message.
                final int code = getCode();
                DevLog.printError("executePayForWx httpCode = " + code + ",info = " + data);
                if (code == 200) {
                    startWxPay(data, callback);
                } else {
                    if (callback != null) {
                        callback.onFailure(code, data);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error) {
                if (callback != null) {
                    // Transport and parse errors arrive as HttpException codes, such as -1 for
                    // network failures.
                    callback.onFailure(error.getErrorCode(), error.getMessage());
                }
            }
        });
    }

    public static void sendPayRequest(String data, ResponseHandler callback) {
        // data must be JSON that JsonUtils can map to PaymentResponse; each PayReq field is then
        // copied from the matching getter.
        PaymentResponse response = JsonUtils.fromJson(data, PaymentResponse.class);
        // The handler is stored before sendReq so that onWxResponse can find it when the result
        // comes back.
        pendingCallback = callback;
        IWXAPI api = DataMgr.getInstance().getWxMsgApi();
        PayReq req = new PayReq();
        req.appId = response.getAppid();
        req.partnerId = response.getPartnerid();
        req.prepayId = response.getPrepayid();
        req.packageValue = response.getPackageInfo();
        req.nonceStr = response.getNoncestr();
        req.timeStamp = response.getTimestamp();
        req.sign = response.getSign();
        api.sendReq(req);
    }

    public static void createOrder(app.flutter.ResultCallback callback) {
        CreateOrderParams orderParams = new CreateOrderParams();
        orderParams.setAppId(DataMgr.getInstance().getConfig().getAppId());
        // The order number is "123456789" followed by a random value from 0 to 99999; for example,
        // nextInt returning 42 gives "12345678942".
        orderParams.setOrderNo("123456789" + new Random().nextInt(100000));
        orderParams.setPackageName(InitMgr.getInstance().getApplication().getPackageName());
        orderParams.setProductId("1");
        orderParams.setUserId("88888");
        orderParams.setRemark("test");
        orderParams.setTotalAmount("0.01");
        orderParams.setProductName("测试商品");
        TaskApi.createOrder(orderParams, new ResultCallback<String>() {
            @Override
            public void onSuccess(String info) {
                final int code = getCode();
                DevLog.printError("createOrderId onSuccess httpCode = " + code);
                if (code == 200) {
                    callback.onData(info);
                } else {
                    callback.onError(code, info);
                }
            }

            @Override
            public void onFailure(HttpException error) {
                callback.onError(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    public static void onWxResponse(BaseResp resp) {
        ResponseHandler callback = pendingCallback;
        if (callback != null) {
            // An errCode of 0 is the only success case and is reported as a one-entry JSON with
            // code "200". Any other errCode is passed on with errStr.
            if (resp.errCode == 0) {
                callback.onResponse(JsonUtils.singleEntryJson("code", "200"));
            } else {
                callback.onFailure(resp.errCode, resp.errStr);
            }
        }
        // The field is cleared after every response, even when no handler was waiting, so a later
        // result cannot reach an old handler.
        pendingCallback = null;
    }
}
