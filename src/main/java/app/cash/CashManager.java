/*
 * Runs a two-step withdrawal over static state. startCashCheck installs a one-shot listener and
 * asks the server whether a cash-out may proceed. handleCashCheck then records the face flags and,
 * on code 200, opens the liveness page. requestCashInfo later submits the withdrawal, and
 * dispatchResponse reports the result. Every outcome reaches the caller through the shared
 * callback field, so a second startCashCheck replaces the first caller's listener. Error codes:
 * 10001 for transport or parse failures, 10002 for a non-200 withdrawal reply, 10003 for a closed
 * liveness dialog.
 */
package app.cash;

import android.content.Context;
import android.text.TextUtils;

import com.rendalia.tiny.mgr.InitMgr;

import app.api.TaskApi;
import app.flutter.HttpException;
import app.flutter.ResultListener;
import app.log.DevLog;
import app.net.callback.ResultCallback;
import app.net.request.RequestParams;
import app.verify.LivenessLauncher;
import app.verify.liveness.model.LivenessCheckDataInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CashManager {

    /**
     * Flags from the last check reply, where 1 means yes and any other value means no. Both are
     * reset to 0 by each startCashCheck.
     */
    public static int faceStatus;
    public static int matchStatus;
    public static ResultListener callback;

    public static ResultListener getCallback() {
        return callback;
    }

    public static void handleCashCheck(String data, String mark, String cash) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        int code = jsonObject.optInt("code");
        String msg = jsonObject.optString("message");
        try {
            // If the reply has no data object, optJSONObject returns null and the exception is
            // swallowed, so the flags stay at their previous values (0 after startCashCheck).
            faceStatus = jsonObject.optJSONObject("data").optInt("is_face");
            matchStatus = jsonObject.optJSONObject("data").optInt("is_match_face");
        } catch (Exception ignore) {
        }
        // On 200 the listener is not called and stays installed, so the liveness step can report
        // through it later. Any other code is passed on with the server message, or a default text
        // when the message is empty.
        if (code == 200) {
            launchCashPage(InitMgr.getInstance().getContext(), "l_n_s_cash", cash, mark);
        } else {
            if (callback != null) {
                callback.onResult(code, "", TextUtils.isEmpty(msg) ? "提现错误" : msg);
            }
        }
    }

    public static boolean isMatchFace() {
        return matchStatus == 1;
    }

    /**
     * Reported as 10003; when the listener is the startCashCheck wrapper, it clears itself after
     * forwarding this.
     */
    public static void onUserCancelled() {
        if (callback != null) {
            callback.onResult(10003, "", "用户关闭了活检弹窗");
        }
    }

    public static ResultListener setCallback(ResultListener callback) {
        CashManager.callback = callback;
        return callback;
    }

    public static void forwardCashCheck(String result, String mark, String cash) throws JSONException {
        handleCashCheck(result, mark, cash);
    }

    public static void forwardResult(String result) {
        dispatchResponse(result);
    }


    public static void startCashCheck(RequestParams params, String mark, String amount, ResultListener callback) {
        faceStatus = 0;
        matchStatus = 0;

        // 包装外部回调，结果返回后清空
        CashManager.callback = new ResultListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (callback != null) {
                    callback.onSuccess(jsonObject);
                }
                CashManager.setCallback(null);
            }

            @Override
            public void onResult(int code, String data, String message) {
                if (callback != null) {
                    callback.onResult(code, data, message);
                }
                CashManager.setCallback(null);
            }
        };

        // The request is sent with a null first argument.
        TaskApi.checkCash(null, mark, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                DevLog.printError("trans cashCheckInfo = " + data);
                try {
                    // A body that is not JSON throws from handleCashCheck and is reported as 10001
                    // with the parse message.
                    forwardCashCheck(data, mark, amount);
                } catch (JSONException e) {
                    if (getCallback() != null) {
                        getCallback().onResult(10001, "", "parse error " + e.getMessage());
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception) {
                if (getCallback() != null) {
                    getCallback().onResult(10001, "", "error " + exception.getMessage());
                }
                DevLog.printError("trans cashCheckInfo = " + exception);
            }
        });
    }


    public static void launchCashPage(Context context, String scene, String cash, String mark) {
        LivenessLauncher.startLiveness(context, scene, 1, cash, mark);
    }


    public static boolean isFace() {
        return faceStatus == 1;
    }

    /**
     * Reads back the mark and amount carried by the liveness data and submits the withdrawal.
     * Replies go to dispatchResponse, and transport failures become 10001.
     */
    public static void requestCashInfo(LivenessCheckDataInfo infoModel) {
        String mark = infoModel.getMark();
        String cash = infoModel.getCash();
        TaskApi.withdrawCash(mark, cash, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                forwardResult(data);
            }

            @Override
            public void onFailure(HttpException cause) {
                if (getCallback() != null) {
                    getCallback().onResult(10001, "", "error " + cause.getMessage());
                }
                cause.printStackTrace();
            }
        });
    }

    /**
     * Example: {"code":200,"data":"x"} reaches onSuccess with the whole object.
     * {"code":500,"data":"x","message":"no"} gives 10002 with "no". A reply without a data key
     * throws at getString and becomes 10001.
     */
    public static void dispatchResponse(String result) {
        String code;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The code is compared as text, and a missing code becomes "0", which takes the 10002
            // branch.
            code = jsonObject.optInt("code") + "";
            jsonObject.getString("data");
            String message = jsonObject.optString("message", "fail");
            if ("200".equals(code)) {
                if (callback != null) {
                    callback.onSuccess(jsonObject);
                }
            } else {
                if (callback != null) {
                    callback.onResult(10002, "", message);
                }
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onResult(10001, "", "error " + e.getMessage());
            }
            e.printStackTrace();
        }
    }


}
