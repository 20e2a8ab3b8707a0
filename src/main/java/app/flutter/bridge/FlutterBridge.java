/*
 * Serves method calls coming from Flutter. Each handler reads its arguments from the MethodCall,
 * calls a task, payment, share, cash, identity, HTTP or SDK manager, and answers through
 * MethodChannel.Result, mostly with a JSON string holding a code and a message. Within this class
 * the only shared state is the static main-looper Handler, which the share and QR handlers post
 * their replies to. Two flows chain calls: createOrderId feeds the created order into
 * triggerOrderFromJson for payment, and setUpUserInfo stores the new user info before sending the
 * invite task. The two task-completion handlers also push their outcome to Flutter as events
 * through FlutterInvoker.
 */
package app.flutter.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rendalia.tiny.bean.UserInfo;
import com.rendalia.tiny.mgr.DataMgr;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.HttpRequests;
import app.api.TaskApi;
import app.net.callback.ResultCallback;
import app.cash.CashManager;
import app.callback.StatusCallback;
import app.config.TinyConfig;
import app.config.TinySdk;
import app.flutter.FlutterInvoker;
import app.flutter.HttpException;
import app.flutter.ResponseHandler;
import app.flutter.ResultListener;
import app.log.DevLog;
import app.pay.PayManager;
import app.share.AutoShareMgr;
import app.verify.identity.IdentityVerifier;

public class FlutterBridge {

    /**
     * Main-looper handler shared by the share and QR-code handlers. They post their replies
     * through it so that result.success runs on the Android main thread, where Flutter expects
     * method-channel replies. Callbacks in the other handlers call result.success directly, on
     * whatever thread the callback arrives on.
     */
    public static Handler _handler = new Handler(Looper.getMainLooper());

    /**
     * Delegates to triggerOrderFromJson; createOrderId calls this with the order JSON returned by
     * PayManager.createOrder.
     */
    public static void triggerOrderWithJson(String json, MethodChannel.Result result) {

        triggerOrderFromJson(json, result);
    }

    /**
     * Logs Flutter-originated text at error level under a fixed tag; logFlutterMessage does the
     * same at debug level.
     */
    public static void logFlutterDebug(String data) {

        DevLog.printErrorTagged("BridgeFlutterToAndroid", "flutter -> android  :  " + data);
    }

    /**
     * Completes a daily task and reports the outcome twice: once as the reply to this call, and
     * once as a "dailyTaskComplete" event pushed to Flutter with the same code and message map.
     */
    public static void handleDailyTask(MethodCall methodCall, final MethodChannel.Result result) {

        // The argument is read as an Integer, so id 7 becomes "7". If "id" is absent,
        // String.valueOf(null) gives the text "null", and that is sent as the task id.
        Integer arguments = methodCall.argument("id");
        String taskId = String.valueOf(arguments);
        TaskApi.completeTask(taskId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A transport success can still be a task failure. The status comes from
                // data.status_code in the body, or is -1 when the body cannot be parsed or has no
                // data object. Any value other than 200 is passed on together with data.message:
                // {"data":{"status_code":403,"message":"x"}} gives code "403" and message "x".
                int status_code = JsonUtils.parseStatusCode(data);
                Map map = new HashMap();
                if (status_code == 200) {
                    map.put("code", "200");
                    map.put("message", "success");
                } else {
                    map.put("code", String.valueOf(status_code));
                    map.put("message", JsonUtils.parseMessage(data));
                }
                Log.e("BridgeFlutterToAndroid", "onSuccess:" + map);
                if (result != null) {
                    Log.e("BridgeFlutterToAndroid", "onSuccess123:" + JsonUtils.mapToJson(map).toString());
                    // The reply is a JSON string such as {"code":"200","message":"success"}, not
                    // the map itself.
                    result.success(JsonUtils.mapToJson(map).toString());
                }
                // Sent even when result is null, so Flutter still learns the outcome through the
                // event.
                FlutterInvoker.sendToFlutter("dailyTaskComplete", map);
            }

            @Override
            public void onFailure(HttpException ee) {
                // HTTP-level failures use the exception's code and message, in the same shape as
                // the body-level case, so Flutter can parse both alike.
                Map<String, String> map = new HashMap<>();
                map.put("code", String.valueOf(ee.getErrorCode()));
                map.put("message", ee.getErrorMsg());
                if (result != null) {
                    result.success(JsonUtils.mapToJson(map).toString());
                }
                FlutterInvoker.sendToFlutter("dailyTaskComplete", map);
            }
        });
    }

    /**
     * Same flow as handleDailyTask but for a guide task, and the event pushed to Flutter is
     * "guideTaskComplete".
     */
    public static void handleGuideTaskSelected(MethodCall methodCall, final MethodChannel.Result result) {

        Integer arguments = methodCall.argument("id");
        DevLog.printError("guideTaskDidSelected taskId = " + arguments);
        String taskId = String.valueOf(arguments);
        TaskApi.completeTask(taskId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                int status_code = JsonUtils.parseStatusCode(data);
                Map map = new HashMap();
                if (status_code == 200) {
                    map.put("code", "200");
                    map.put("message", "success");
                } else {
                    map.put("code", String.valueOf(status_code));
                    map.put("message", JsonUtils.parseMessage(data));
                }
                Log.e("BridgeFlutterToAndroid", "onSuccess:" + map);
                if (result != null) {
                    Log.e("BridgeFlutterToAndroid", "onSuccess123:" + JsonUtils.mapToJson(map).toString());

                    result.success(JsonUtils.mapToJson(map).toString());

                }
                // Pushed after the reply whether or not result was null.
                FlutterInvoker.sendToFlutter("guideTaskComplete", map);
            }

            @Override
            public void onFailure(HttpException ee) {

                Map<String, String> map = new HashMap<>();
                map.put("code", String.valueOf(ee.getErrorCode()));
                map.put("message", ee.getErrorMsg());

                if (result != null) {
                    result.success(JsonUtils.mapToJson(map).toString());
                }

                FlutterInvoker.sendToFlutter("guideTaskComplete", map);
            }
        });
    }

    /**
     * Pays an existing order given by the "orderId" argument. On success the raw PayManager
     * response is forwarded unchanged, unlike triggerOrderFromJson, which replies with a fixed
     * success JSON.
     */
    public static void handleTriggerOrder(MethodCall methodCall, final MethodChannel.Result result) {

        String orderId = methodCall.argument("orderId");
        PayManager.requestAndPay(orderId, new ResponseHandler() {
            @Override
            public void onResponse(String response) {

                if (result != null) {
                    result.success(response);
                }

                DevLog.printError("triggerOrder onSuccess response = " + response);

            }

            @Override
            public void onFailure(int errCode, String message) {
                DevLog.printError("triggerOrder onFail code = " + errCode + ",message = " + message);
                JSONObject error = new JSONObject();
                try {
                    // Here the code is put as a number, while triggerOrderFromJson and
                    // createOrderId put it as a string.
                    error.put("code", errCode);
                    error.put("message", message);
                } catch (Exception ee) {
                }
                if (result != null) {
                    result.success(error.toString());
                }
            }

        });

    }

    /**
     * Runs the share flow without reading any call arguments. Both outcomes are posted to the
     * main-thread handler before the reply is sent.
     */
    public static void shareFile(MethodCall methodCall, final MethodChannel.Result result) {
        AutoShareMgr.getInstance().share(new app.callback.ResultCallback() {
            @Override
            public void onSuccess(String shareLocalPath) {


                JSONObject object = new JSONObject();
                try {
                    object.put("code", "200");
                    object.put("message", "success");
                    // shareLocalPath is the local file path handed back by the share manager.
                    object.put("shareLocalPath", shareLocalPath);
                } catch (Exception e) {

                }
                if (result != null) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            result.success(object.toString());
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                JSONObject object = new JSONObject();
                try {
                    object.put("code", code);
                    // The error reply uses the key "msg" and a numeric code, whereas the success
                    // reply and shareWithType use "message", so Flutter must read this shape
                    // separately.
                    object.put("msg", message);
                } catch (Exception e) {

                }
                if (result != null) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            result.success(object.toString());
                        }
                    });
                }
            }
        });

    }

    /**
     * Shares by a numeric type that Flutter passes as a string under "type". A missing type is
     * answered at once with code "-1", and no share is started.
     */
    public static void shareWithType(MethodCall methodCall, final MethodChannel.Result result) {

        Activity activity = DataMgr.getInstance().getActivity();
        String shareType = methodCall.argument("type");
        if (shareType == null) {
            JSONObject object = new JSONObject();
            try {
                object.put("code", "-1");
                object.put("message", "传递得type为空");
            } catch (Exception e) {

            }
            if (result != null) {
                result.success(object.toString());
            }
            return;
        }

        // Integer.parseInt throws NumberFormatException for non-numeric text such as "a". It is
        // not caught here, so it propagates out of this handler.
        int share_type = Integer.parseInt(shareType);
        AutoShareMgr.getInstance().shareByType(activity, share_type, new app.callback.ResultCallback() {
            @Override
            public void onSuccess(String shareLocalPath) {

                JSONObject object = new JSONObject();
                try {
                    object.put("code", "200");
                    object.put("message", "success");
                    object.put("shareLocalPath", shareLocalPath);
                } catch (Exception e) {

                }
                // Posted to the main looper so the reply is sent from the main thread.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(object.toString());
                    }
                });

            }

            @Override
            public void onError(int code, String message) {
                JSONObject object = new JSONObject();
                try {
                    // The code is turned into a string here, matching the type of "code" in the
                    // success reply.
                    object.put("code", String.valueOf(code));
                    object.put("message", message);
                } catch (Exception e) {

                }
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(object.toString());
                    }
                });

            }


        });
    }

    /**
     * Produces a QR image of the given size for the current user and replies with its local path.
     * Width and height arrive as strings and are parsed with Integer.parseInt, so "300" works,
     * while a non-numeric value throws out of this method.
     */
    public static void createQrImage(MethodCall methodCall, final MethodChannel.Result result) {

        String width = methodCall.argument("width");
        String height = methodCall.argument("height");

        if (width == null || height == null) {
            JSONObject object = new JSONObject();
            try {
                object.put("code", "-1");
                object.put("message", "传递得width或者height为空");
            } catch (Exception e) {

            }
            if (result != null) {
                result.success(object.toString());
            }
            return;
        }
        AutoShareMgr.getInstance().generateUserQrCode(Integer.parseInt(width), Integer.parseInt(height), new StatusCallback() {
            @Override
            public void onSuccess(String path) {
                JSONObject object = new JSONObject();
                try {
                    object.put("code", "200");
                    // Success carries only code and localImagePath, with no message key.
                    object.put("localImagePath", path);
                } catch (Exception e) {

                }
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(object.toString());
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                JSONObject object = new JSONObject();
                try {
                    object.put("code", code);
                    object.put("message", message);
                } catch (Exception e) {

                }
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(object.toString());
                    }
                });
            }
        });
    }

    /**
     * Same task completion as handleDailyTask, but it replies with the Map itself rather than a
     * JSON string and pushes no event to Flutter.
     */
    public static void handleSpecialTask(MethodCall methodCall, final MethodChannel.Result result) {

        Integer arguments = methodCall.argument("id");
        String taskId = String.valueOf(arguments);
        TaskApi.completeTask(taskId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                int status_code = JsonUtils.parseStatusCode(data);
                Map map = new HashMap();
                if (status_code == 200) {
                    map.put("code", "200");
                    map.put("message", "success");
                } else {
                    map.put("code", String.valueOf(status_code));
                    map.put("message", JsonUtils.parseMessage(data));
                }
                if (result != null) {
                    // The map is passed directly, so Flutter receives a map value instead of text
                    // to decode.
                    result.success(map);
                }
            }

            @Override
            public void onFailure(HttpException ee) {
                Map map = new HashMap();
                map.put("code", String.valueOf(ee.getErrorCode()));
                map.put("message", ee.getErrorMsg());
                if (result != null) {
                    result.success(map);
                }
            }
        });

    }

    /**
     * Passes the "mark" and "cash" arguments to CashManager.startCashCheck, with null as its first
     * argument. Success forwards the manager's JSON object as text; any other outcome arrives
     * through onResult with a code, data and message.
     */
    public static void startWithdraw(MethodCall methodCall, final MethodChannel.Result result) {
        String mark = methodCall.argument("mark");
        String cash = methodCall.argument("cash");


        CashManager.startCashCheck(null, mark, cash, new ResultListener() {
            @Override
            public void onSuccess(JSONObject data) {
                if (result != null) {
                    result.success(data.toString());
                }
            }

            @Override
            public void onResult(int code, String data, String message) {
                if (result != null) {
                    JSONObject object = new JSONObject();
                    // All puts run before result.success. A JSONException can therefore only occur
                    // before any reply has been sent, and the catch then sends the single fallback
                    // reply.
                    try {
                        object.put("code", code);
                        object.put("data", data);
                        object.put("message", message);
                        result.success(object.toString());
                        logFlutterDebug("startWithdraw onResult = " + object.toString());
                    } catch (JSONException e) {
                        // buildErrorJson(-1, ...) yields
                        // {"code":-1,"data":{"status_code":-1,"message":...}}, which has a
                        // different shape from the flat code/data/message object above.
                        result.success(JsonUtils.buildErrorJson(-1, "内部错误"));
                        logFlutterDebug("startWithdraw onResult 内部错误 = " + e.getMessage());
                        e.printStackTrace();

                    }

                }
            }
        });
    }

    /**
     * Starts identity verification on the activity held by DataMgr. Without an activity it replies
     * at once with code "302", and nothing is started.
     */
    public static void startVerification(MethodCall methodCall, final MethodChannel.Result result) {

        Activity activity = DataMgr.getInstance().getActivity();


        if (activity != null) {
            IdentityVerifier.start(activity, new IdentityVerifier.IdentityCallback() {
                @Override
                public void onError(int code, String message) {

                    Map map = new HashMap();
                    map.put("code", String.valueOf(code));
                    map.put("message", message);
                    if (result != null) {
                        result.success(JsonUtils.mapToJson(map).toString());
                    }
                }

                @Override
                public void onSuccess() {
                    Map map = new HashMap();
                    map.put("code", "200");
                    map.put("message", "success");
                    if (result != null) {
                        result.success(JsonUtils.mapToJson(map).toString());
                    }
                }
            });
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("code", String.valueOf(302));
            map.put("message", "activity is null");
            if (result != null) {
                result.success(JsonUtils.mapToJson(map).toString());
            }
        }
    }


    /**
     * Accessor for the shared main-looper handler.
     */
    public static Handler getHandler() {
        return _handler;
    }

    /**
     * There is no reply channel here (MethodDispatcher answers once this returns), and failures are
     * only printed. Only "token" is copied into the new UserInfo.
     */
    public static void setUpUserInfo(MethodCall methodCall) {
        try {

            DevLog.printError("setUpUserInfo");
            UserInfo info = new UserInfo();
            info.setToken(methodCall.argument("token"));

            // The new UserInfo is stored before the invite task is sent, so that request is issued
            // after the token is in place.
            DataMgr.getInstance().refreshUserInfo(info);

            InviteHelper.sendInviteInfo();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Proxies an HTTP request from Flutter. On success the response body is forwarded as-is; a
     * failure becomes a JSON object with the exception's numeric code and message.
     */
    public static void sendRequest(MethodCall methodCall, final MethodChannel.Result result) {
        if (methodCall == null) {
            JSONObject object = new JSONObject();
            try {
                object.put("code", "-1");
                object.put("message", "参数错误");
                result.success(object.toString());
            } catch (Exception e) {

            }
            return;
        }


        String innerRequest = methodCall.argument("innerRequest");

        String requestType = methodCall.argument("requestType");

        String requestUrl = methodCall.argument("requestUrl");

        String requestParams = methodCall.argument("requestParams");

        // innerRequest selects the request mode only when it is exactly "1"; null or any other
        // text, such as "true", gives false.
        HttpRequests.sendRequest("1".equals(innerRequest), requestType, requestUrl, requestParams, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {


                if (result != null) {
                    // The body is handed over untouched, so its shape is whatever the server
                    // returned.
                    result.success(data);
                }
            }

            @Override
            public void onFailure(HttpException ee) {

                if (result == null) {
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("code", ee.getErrorCode());
                    object.put("message", ee.getErrorMsg());
                    result.success(object.toString());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Creates an order and then pays it in the same call. The order JSON from
     * PayManager.createOrder goes to triggerOrderFromJson, which reads its "id" and replies once
     * payment ends. Creation errors are answered here directly, with a string code.
     */
    public static void createOrderId(MethodCall methodCall, final MethodChannel.Result result) {
        PayManager.createOrder(new app.flutter.ResultCallback() {
            @Override
            public void onData(String info) {
                DevLog.printError("createOrderId onSuccess info = " + info);

                triggerOrderWithJson(info, result);


            }

            @Override
            public void onError(int code, String message) {
                DevLog.printError("createOrderId onFail code = " + code + ",message = " + message);
                JSONObject error = new JSONObject();
                try {
                    error.put("code", String.valueOf(code));
                    error.put("message", message);
                } catch (Exception ee) {
                }

                if (result != null) {
                    result.success(error.toString());
                }
            }
        });


    }

    public static void logFlutterMessage(String data) {
        DevLog.printDebugTagged("BridgeFlutterToAndroid", "flutter -> android  :  " + data);
    }

    /**
     * Builds the SDK configuration from the call arguments and initialises TinySdk; this method
     * has no reply channel. Argument keys do not all match builder names: "host" feeds
     * withBaseUrl, "txAppId" feeds withQqAppId, "bdFaceLicenseId" feeds withToken, and the two
     * "bdOcr" keys feed withOcrKeys. Missing keys arrive as null and are passed to the builder as
     * null.
     */
    public static void initTinySdk(MethodCall methodCall) {
        DevLog.printError("initTinySdk");

        String baseUrl = methodCall.argument("host");

        String appId = methodCall.argument("appId");

        String riskHost = methodCall.argument("riskHost");

        String wxAppId = methodCall.argument("wxAppId");

        String qqAppId = methodCall.argument("txAppId");

        String channel = methodCall.argument("channel");

        String ocrApiKey = methodCall.argument("bdOcrApiKey");

        String ocrSecretKey = methodCall.argument("bdOcrSecretKey");

        String bfr = methodCall.argument("bdFaceLicenseId");

        TinyConfig.Builder builder = new TinyConfig.Builder();
        builder.withBaseUrl(baseUrl);
        builder.withRiskHost(riskHost);
        builder.withAppId(appId);
        builder.withChannel(channel);
        builder.withWxAppId(wxAppId);
        builder.withQqAppId(qqAppId);
        builder.withToken(bfr);
        builder.withOcrKeys(ocrApiKey, ocrSecretKey);

        // Init runs after every builder call, so the config passed in holds all nine values read
        // above.
        TinySdk.initSdk(builder.build());


    }


    /**
     * Pays the order whose id is in the given JSON text; for example, {"id":"A1"} pays order "A1".
     * If the text is not valid JSON, the id stays "" and requestAndPay is still called with it. A
     * valid object without "id" also gives "", through optString.
     */
    public static void triggerOrderFromJson(String json, MethodChannel.Result result) {

        JSONObject jsonData;
        String orderId = "";
        try {
            jsonData = new JSONObject(json);
            orderId = jsonData.optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DevLog.printError("triggerOrder onStart orderId = " + orderId);


        PayManager.requestAndPay(orderId, new ResponseHandler() {
            @Override
            public void onResponse(String response) {


                // The payment response is only logged; Flutter gets a fixed
                // {"code":"200","message":"success"} reply.
                JSONObject json = new JSONObject();
                try {
                    json.put("code", "200");
                    json.put("message", "success");
                } catch (Exception e) {
                }
                if (result != null) {
                    result.success(json.toString());
                }
                DevLog.printError("triggerOrder onSuccess response = " + response);

            }

            @Override
            public void onFailure(int errCode, String message) {
                DevLog.printError("triggerOrder onFail code = " + errCode + ",message = " + message);
                JSONObject error = new JSONObject();
                try {
                    // The error code is sent as a string, so 500 becomes "500".
                    error.put("code", String.valueOf(errCode));
                    error.put("message", message);
                } catch (Exception ee) {
                }
                if (result != null) {
                    result.success(error.toString());
                }
            }

        });
    }


}
